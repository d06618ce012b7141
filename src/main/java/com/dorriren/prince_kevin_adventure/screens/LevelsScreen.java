/*
 * Shows a level-select page: a centred Window over a full-screen background, holding a 5-by-3 grid
 * of level buttons, left and right arrows that flip between pages of 15 levels, and home and play
 * buttons below. The constructor blocks while it loads this screen's own textures into a private
 * AssetManager. It then unlocks levels 1 and 2, opens on the page that holds the last unlocked
 * level, and wires the listeners. Each page change rebuilds the grid through fillButtonsTable and
 * re-enables or disables the arrows. Every level button and star table built is recorded, so
 * dispose can detach it from the shared stage.
 */
package com.dorriren.prince_kevin_adventure.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.dorriren.prince_kevin_adventure.ADSShowSate;
import com.dorriren.prince_kevin_adventure.DeviceType;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.GameLocale;
import com.dorriren.prince_kevin_adventure.GamePreferences;
import com.dorriren.prince_kevin_adventure.GameStarter;
import com.dorriren.prince_kevin_adventure.MusicSoundManager;

public class LevelsScreen extends ScreenAdapter {

	private ImageButton navigateNextScreen;
	private ImageButton navigatePreviousScreen;
	private ImageButton homeButton;
	private ImageButton playButton;
	/**
	 * Each level button made by fillButtonsTable is appended here; fillButtonsTable and dispose
	 * walk the list to clear and detach every entry.
	 */
	private final Array<TextButton> buttonsToRemove = new Array<TextButton>();
	/**
	 * Star tables, added only for unlocked levels with a non-zero star count.
	 */
	private final Array<Table> tablesToRemove = new Array<Table>();
	private final GameStarter game;
	private final AssetManager manager;
	/**
	 * The game's shared manager, source of the background, fonts, star, home and play textures;
	 * dispose frees only the local manager, not this one.
	 */
	private final AssetManager globalAssetManager;
	private final GamePreferences preferences;
	private final Texture background;
	private final Window mainWindow;
	private final TextButton.TextButtonStyle buttonActiveStyle;
	private final TextButton.TextButtonStyle buttonLockedStyle;
	/**
	 * Zero-based page index; page n shows levels n*15+1 through n*15+15.
	 */
	private int currentScreenNumber;
	private final Table buttonsTable;
	private final MusicSoundManager musicSoundManager;

	LevelsScreen(GameStarter game) {
		game.resetStage();
		this.game = game;
		manager = new AssetManager();
		game.myRequestHandler.manageBanner(ADSShowSate.HIDE_BIG);
		game.myRequestHandler.manageBanner(ADSShowSate.HIDE_SMALL);
		this.globalAssetManager = game.globalAssetsManager.manager;
		// Must run before any manager.get below, since get on an asset that is not yet loaded
		// throws; finishLoading inside makes the textures ready on return.
		loadAssets();
		preferences = new GamePreferences();
		// Levels 1 and 2 are unlocked each time this screen is built, so the first page always has
		// at least two playable buttons.
		preferences.unlockLevel(1);
		preferences.unlockLevel(2);

		background = game.globalAssetsManager.manager.get("ui_assets/bg_main.png", Texture.class);

		mainWindow = buildMainWindow(game.globalAssetsManager.manager.get("font-large-generated.ttf"));

		Texture levelButtonTexture = manager.get("ui_assets/LevelButton.png", Texture.class);
		TextureRegionDrawable levelButtonDrawable = new TextureRegionDrawable(new TextureRegion(levelButtonTexture));

		Texture lockedTexture = manager.get("ui_assets/Locked.png", Texture.class);
		TextureRegionDrawable lockedDrawable = new TextureRegionDrawable(new TextureRegion(lockedTexture));
		// The same drawable is used for up, down and checked, so an active level button does not
		// change its image when pressed; only the font colour changes on hover.
		buttonActiveStyle = new TextButton.TextButtonStyle(levelButtonDrawable, levelButtonDrawable, levelButtonDrawable,
				game.globalAssetsManager.manager.get("font-middle-generated.ttf"));
		buttonActiveStyle.fontColor = Color.GOLD;
		buttonActiveStyle.overFontColor = Color.GOLDENROD;

		buttonLockedStyle = new TextButton.TextButtonStyle(lockedDrawable, lockedDrawable, lockedDrawable,
				game.globalAssetsManager.manager.get("font-large-generated.ttf"));

		int last_level = preferences.getLastUnlockedLevel();

		// 75 levels in total, 15 per screen
		if (last_level > GameConstants.FINAL_LEVEL) {
			last_level = GameConstants.FINAL_LEVEL;
		}
		// Subtracting 1 keeps multiples of 15 on the earlier page: last level 15 gives 14/15 = 0,
		// 16 gives 15/15 = 1, and 75 gives 74/15 = 4.
		currentScreenNumber = (last_level - 1) / 15;

		buttonsTable = new Table();

		// Must come before fillButtonsTable, which calls setDisabled on both arrows and would hit
		// null fields otherwise.
		buildScreenNavigationButtons();

		fillButtonsTable(currentScreenNumber);

		// First row: left arrow, level grid, right arrow. The second row's subtable spans these
		// three columns through colspan(3).
		mainWindow.add(navigatePreviousScreen).expandY().padTop(GameConstants.getPercentageHeight(20f))
				.padLeft(GameConstants.getPercentageWidth(0.5f));
		mainWindow.add(buttonsTable).
				height(GameConstants.getPercentageHeight(58f)).
				width(GameConstants.getPercentageWidth(60f)).
				bottom().padBottom(GameConstants.getPercentageHeight(1f));
		mainWindow.add(navigateNextScreen).expandY().padTop(GameConstants.getPercentageHeight(20f));

		mainWindow.row();

		Table buttonsSubtable = new Table();
		// Both cells use twice the home button's width, so the two buttons sit evenly spaced.
		buttonsSubtable.add(homeButton).minWidth(homeButton.getWidth() * 2);
		buttonsSubtable.add(playButton).minWidth(homeButton.getWidth() * 2);
		mainWindow.add(buttonsSubtable).colspan(3).padLeft(GameConstants.getPercentageWidth(0.5f));
		game.stage.addActor(mainWindow);

		musicSoundManager = new MusicSoundManager(preferences);

		navigateNextScreen.addListener(new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) {
				// Added ClickListeners still fire on a disabled button, so this guard is what
				// stops paging past the last page or onto a locked page.
				if (navigateNextScreen.isDisabled()) return;
				currentScreenNumber++;
				fillButtonsTable(currentScreenNumber);
			}
		});
		navigatePreviousScreen.addListener(new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) {
				if (navigatePreviousScreen.isDisabled()) return;
				currentScreenNumber--;
				fillButtonsTable(currentScreenNumber);
			}
		});
		// BACK is caught so the platform does not handle it; update polls the key and returns to
		// MainScreen.
		Gdx.input.setInputProcessor(game.stage);
		Gdx.input.setCatchKey(Keys.BACK, true);

	}

	@Override
	public void render(float delta) {
		update(delta);
		draw();
	}

	private void draw() {
		// The red clear colour is fully covered by the background drawn across the whole screen
		// just after.
		Gdx.gl.glClearColor(1, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The background is drawn in its own batch pass before stage.draw, so all UI actors render
		// on top of it.
		game.stage.getBatch().begin();
		game.stage.getBatch().draw(background,0,0,GameConstants.SCREEN_WIDTH,GameConstants.SCREEN_HEIGHT);
		game.stage.getBatch().end();
		game.stage.draw();
	}

	private void update(float delta) {
		// Polled each frame. On press, the screen disposes itself and switches to MainScreen, and
		// the stage is not acted in that frame.
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			dispose();
			game.setScreen(new MainScreen(game));
		} else {
			game.stage.act(delta);
		}
	}

	@Override
	public void resize(int width, int height) {
		// Passing true recentres the camera on the viewport after a size change.
		game.stage.getViewport().update(width, height, true);
	}

	@Override
	public void resume() {
		// Re-registers the stage as the input processor, as the constructor does.
		Gdx.input.setInputProcessor(game.stage);
	}

	@Override
	public void dispose() {
		musicSoundManager.dispose();
		for (Table table : tablesToRemove) {
			table.clear();
			table.remove();
		}

		for (TextButton button : buttonsToRemove) {
			button.clear();
			button.remove();
		}

		manager.dispose();

		homeButton.clear();
		homeButton.remove();
		navigatePreviousScreen.remove();
		navigateNextScreen.remove();
		playButton.clear();
		playButton.remove();
		buttonsTable.clearChildren();
		buttonsTable.getChildren().clear();
		buttonsTable.clear();
		buttonsTable.remove();

		mainWindow.getTitleLabel().remove();
		mainWindow.getTitleTable().clear();
		mainWindow.getTitleTable().remove();
		mainWindow.clear();
		mainWindow.remove();
	}

	@Override
	public void hide() {
		// Hiding disposes the screen, so an instance is not meant to be shown again; each
		// navigation here builds a new LevelsScreen.
		dispose();
	}

	private void loadAssets() {
		// Every screen-local texture is queued here, and finishLoading blocks until all are ready.
		manager.load("ui_assets/BigFull.png", Texture.class);
		manager.load("ui_assets/LevelButton.png", Texture.class);
		manager.load("ui_assets/Locked.png", Texture.class);
		manager.load("ui_assets/right_arrow.png", Texture.class);
		manager.load("ui_assets/right_arrow_disabled.png", Texture.class);
		manager.load("ui_assets/right_pressed.png", Texture.class);
		manager.load("ui_assets/left_arrow.png", Texture.class);
		manager.load("ui_assets/left_arrow_disabled.png", Texture.class);
		manager.load("ui_assets/left_pressed.png", Texture.class);
		manager.finishLoading();
	}

	private Window buildMainWindow(BitmapFont titleFont) {
		Texture backgroundTexture = manager.get("ui_assets/BigFull.png", Texture.class);
		TextureRegionDrawable backgroundDrawable = new TextureRegionDrawable(new TextureRegion(backgroundTexture));
		// The drawable's minimum size matches the window's size of 86% width by full height. A 7%
		// left offset leaves 7% on each side (7 + 86 + 7 = 100).
		backgroundDrawable.setMinWidth(GameConstants.getPercentageWidth(86f));
		backgroundDrawable.setMinHeight(GameConstants.getPercentageHeight(100f));

		Window.WindowStyle windowStyle = new Window.WindowStyle();
		windowStyle.titleFont = titleFont;
		windowStyle.titleFontColor = Color.GOLD;
		Window window = new Window(game.getTextProvider().getSelectLevelText(), windowStyle);
		// Title padding pushes the title text down into the background artwork.
		window.getTitleTable().padTop(GameConstants.getPercentageHeight(14f));
		window.getTitleLabel().setAlignment(Align.center);
		window.setSize(GameConstants.getPercentageWidth(86f), GameConstants.getPercentageHeight(100f));
		window.setPosition(GameConstants.getPercentageWidth(7f), 0);
		window.setBackground(backgroundDrawable);
		return window;
	}

	private void fillButtonsTable(int screenNumber) {

		// First detach the previous page's star tables and buttons, then clear the grid's cells so
		// the new page starts from an empty table.
		for (Table table : tablesToRemove) {
			table.clear();
			table.remove();
		}

		for (TextButton button : buttonsToRemove) {
			button.clear();
			button.remove();
		}
		buttonsTable.clearChildren();
		boolean isPreviousEnabled = true;
		// Builds levels screenNumber*15+1 to +15; for page 2 that is levels 31 to 45. A row break
		// after every fifth button gives three rows of five.
		for (int i = 1; i <= 15; i++) {
			int currentLevel = (screenNumber * 15) + i;
			if (!preferences.getIsLevelLocked(currentLevel)) {
				TextButton button = buildLevelActiveButton(currentLevel, preferences.getLevelStarsQty(currentLevel));
				buttonsToRemove.add(button);
				buttonsTable.add(button).width(GameConstants.getPercentageWidth(9.6f)).height(GameConstants.getPercentageHeight(19f)).expand();
			} else {
				TextButton button = buildLevelLockedButton();
				buttonsToRemove.add(button);
				buttonsTable.add(button).width(GameConstants.getPercentageWidth(9.6f)).height(GameConstants.getPercentageHeight(19f)).expand();
			}
			if (i % 5 == 0) buttonsTable.row();
		}

		// The first level of the next page; from page 0 that is 16. Next is disabled when that
		// level is beyond FINAL_LEVEL, and otherwise only while that level is still locked.
		int nextScreenFirstLevel = (screenNumber * 15) + 16;
		if (nextScreenFirstLevel > GameConstants.FINAL_LEVEL) {
			navigateNextScreen.setDisabled(true);
		} else {
			navigateNextScreen.setDisabled(preferences.getIsLevelLocked(nextScreenFirstLevel));
		}
		// Previous is disabled only on page 0; the initial true above is always overwritten here.
		isPreviousEnabled = screenNumber != 0;
		navigatePreviousScreen.setDisabled(!isPreviousEnabled);
	}

	private TextButton buildLevelLockedButton() {
		// Locked buttons carry no text and no listener, so clicking one does nothing.
		return new TextButton("", buttonLockedStyle);
	}

	private TextButton buildLevelActiveButton(final int levelNumber, int starsNumber) {
		final TextButton textButton = new TextButton(levelNumber+"", buttonActiveStyle);
		// The level number is top-aligned, leaving the lower part of the button for the star row.
		textButton.getLabel().setAlignment(Align.top);
		if (game.deviceType == DeviceType.TABLET || GameLocale.LOCALE_15356FONT.contains(GameStarter.gameLocale)) {
			// On tablets or for locales in that set, the label is pushed down by 30% of the
			// button's current height.
			textButton.getLabelCell().padTop(textButton.getHeight() * 0.3f);
		}
		// Ending the label's row makes the star table, if added, go to a new row beneath the
		// number.
		textButton.getLabelCell().row();
		textButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// levelNumber is final so the listener captures the level this button was built
				// for.
				game.setScreen(new PlayGameScreen(game, levelNumber));
			}
		});
		// With zero stars no star table is built or tracked, and the button holds only its label.
		if (starsNumber == 0) {
			return textButton;
		}
		Table starsTable = new Table();

		tablesToRemove.add(starsTable);

		float starSize = GameConstants.getPercentageWidth(2.2f);
		// Counts 1 to 3 add that many stars. A count above 3 makes the condition false at once, so
		// an empty table is still attached.
		for (int i = 0; i < starsNumber && starsNumber <= 3; i++) {
			Image star = new Image(globalAssetManager.get("ui_assets/star.png", Texture.class));
			star.getDrawable().setMinWidth(starSize);
			star.getDrawable().setMinHeight(starSize);
			starsTable.add(star).width(starSize).height(starSize).expand();
		}
		textButton.add(starsTable).bottom().left().padBottom(GameConstants.getPercentageHeight(3.4f))
				.padLeft(GameConstants.getPercentageWidth(1.4f));
		return textButton;
	}

	private void buildScreenNavigationButtons() {
		// Arrows are sized at 14% of screen height and home/play at 16%; both drawable size and
		// actor size use these values.
		int arrowHeight = GameConstants.getPercentageHeight(14f);
		int buttonsHeight = GameConstants.getPercentageHeight(16f);

		Texture leftArrowTexture = manager.get("ui_assets/left_arrow.png", Texture.class);
		TextureRegionDrawable leftArrowDrawable = new TextureRegionDrawable(new TextureRegion(leftArrowTexture));
		leftArrowDrawable.setMinWidth(arrowHeight);
		leftArrowDrawable.setMinHeight(arrowHeight);

		Texture leftArrowDisabledTexture = manager.get("ui_assets/left_arrow_disabled.png", Texture.class);
		TextureRegionDrawable leftArrowDisabledDrawable = new TextureRegionDrawable(new TextureRegion(leftArrowDisabledTexture));
		leftArrowDisabledDrawable.setMinWidth(arrowHeight);
		leftArrowDisabledDrawable.setMinHeight(arrowHeight);

		Texture leftPressedTexture = manager.get("ui_assets/left_pressed.png", Texture.class);
		TextureRegionDrawable leftPressedDrawable = new TextureRegionDrawable(new TextureRegion(leftPressedTexture));
		leftPressedDrawable.setMinWidth(arrowHeight);
		leftPressedDrawable.setMinHeight(arrowHeight);


		Texture rightArrowTexture = manager.get("ui_assets/right_arrow.png", Texture.class);
		TextureRegionDrawable rightArrowDrawable = new TextureRegionDrawable(new TextureRegion(rightArrowTexture));
		rightArrowDrawable.setMinWidth(arrowHeight);
		rightArrowDrawable.setMinHeight(arrowHeight);

		Texture rightArrowDisabledTexture = manager.get("ui_assets/right_arrow_disabled.png", Texture.class);
		TextureRegionDrawable rightArrowDisabledDrawable = new TextureRegionDrawable(new TextureRegion(rightArrowDisabledTexture));
		rightArrowDisabledDrawable.setMinWidth(arrowHeight);
		rightArrowDisabledDrawable.setMinHeight(arrowHeight);

		Texture rightPressedTexture = manager.get("ui_assets/right_pressed.png", Texture.class);
		TextureRegionDrawable rightPressedDrawable = new TextureRegionDrawable(new TextureRegion(rightPressedTexture));
		rightPressedDrawable.setMinWidth(arrowHeight);
		rightPressedDrawable.setMinHeight(arrowHeight);


		// disabled is shown whenever fillButtonsTable calls setDisabled(true); imageOver is used
		// on hover.
		ImageButton.ImageButtonStyle leftButtonStyle = new ImageButton.ImageButtonStyle();
		leftButtonStyle.disabled = leftArrowDisabledDrawable;
		leftButtonStyle.up = leftArrowDrawable;
		leftButtonStyle.imageOver = leftPressedDrawable;

		navigatePreviousScreen = new ImageButton(leftArrowDrawable);
		// The button is built with the plain arrow drawable, then setStyle replaces that style
		// with the one holding the disabled and hover images.
		navigatePreviousScreen.setStyle(leftButtonStyle);
		navigatePreviousScreen.setSize(arrowHeight, arrowHeight);

		ImageButton.ImageButtonStyle rightButtonStyle = new ImageButton.ImageButtonStyle();
		rightButtonStyle.disabled = rightArrowDisabledDrawable;
		rightButtonStyle.up = rightArrowDrawable;
		rightButtonStyle.imageOver = rightPressedDrawable;

		navigateNextScreen = new ImageButton(rightArrowDrawable);
		navigateNextScreen.setStyle(rightButtonStyle);
		navigateNextScreen.setSize(arrowHeight, arrowHeight);


		Texture homeTexture = globalAssetManager.get("ui_assets/home.png", Texture.class);
		TextureRegionDrawable homeDrawable = new TextureRegionDrawable(new TextureRegion(homeTexture));
		homeDrawable.setMinWidth(buttonsHeight);
		homeDrawable.setMinHeight(buttonsHeight);

		Texture homePressedTexture = globalAssetManager.get("ui_assets/home_pressed.png", Texture.class);
		TextureRegionDrawable homePressedDrawable = new TextureRegionDrawable(new TextureRegion(homePressedTexture));
		homePressedDrawable.setMinWidth(buttonsHeight);
		homePressedDrawable.setMinHeight(buttonsHeight);
		// Up and down images only, so the pressed look appears while the button is held down.
		homeButton = new ImageButton(homeDrawable, homePressedDrawable);
		homeButton.setSize(buttonsHeight, buttonsHeight);

		Texture playTexture = globalAssetManager.get("ui_assets/play.png", Texture.class);
		TextureRegionDrawable playDrawable = new TextureRegionDrawable(new TextureRegion(playTexture));
		playDrawable.setMinWidth(buttonsHeight);
		playDrawable.setMinHeight(buttonsHeight);

		Texture playPressedTexture = globalAssetManager.get("ui_assets/play_pressed.png", Texture.class);
		TextureRegionDrawable playPressedDrawable = new TextureRegionDrawable(new TextureRegion(playPressedTexture));
		playPressedDrawable.setMinWidth(buttonsHeight);
		playPressedDrawable.setMinHeight(buttonsHeight);

		// The pressed image is also the checked image, so setChecked(true) in the listener keeps
		// it shown while the screen switches.
		playButton = new ImageButton(playDrawable, playPressedDrawable, playPressedDrawable);
		playButton.setSize(buttonsHeight, buttonsHeight);

		homeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Marks the button checked right before MainScreen replaces this screen.
				homeButton.setChecked(true);
				game.setScreen(new MainScreen(game));
			}
		});
		playButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				playButton.setChecked(true);
				// Starts the last unlocked level as stored; unlike the page choice in the
				// constructor, this value is not clamped to FINAL_LEVEL.
				game.setScreen(new PlayGameScreen(game, preferences.getLastUnlockedLevel()));
			}
		});
	}
}
