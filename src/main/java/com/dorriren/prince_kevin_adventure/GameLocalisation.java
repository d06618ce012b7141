/*
 * Holds the user-facing strings for one language, chosen once when the object is built from a
 * GameLocale value. The constructor's switch fills all thirteen text fields for the matched
 * language, and the getters then hand back those fixed strings unchanged, since no method writes
 * them afterwards. GameStarter builds one instance from the device locale string, and callers read
 * screen labels, button captions and the two-part game title through it.
 */
package com.dorriren.prince_kevin_adventure;

public class GameLocalisation {

    /**
     * Every case ends this value with a space so a level number can follow directly: "Level " + 4
     * reads "Level 4".
     */
    private String levelText;
    private String thankYouLevelText;
    /**
     * Every case starts this value with a newline then a carriage return, so when it is joined
     * after other text the boss label begins on a new line.
     */
    private String bossText;
    private String resumeText;
    private String pauseText;
    private String restartText;
    private String levelsText;
    private String levelCompletedText;
    private String levelFailText;
    private String selectLevelText;
    private String loadingText;
    /**
     * The game title is split across two fields: getPrinceKevinTitleMain returns the first part
     * and getPrinceKevinTitleSlave the second.
     */
    private String princeKevinTitleMain;
    private String princeKevinTitleSlave;

    /**
     * The fields are not final but are written only here, so an instance never changes language;
     * build a new one to switch. A null gameLocale makes the switch throw NullPointerException,
     * and a constant with no case leaves every field null, so each getter would then return null.
     */
    public GameLocalisation(GameLocale gameLocale) {
        // Each of the ten cases assigns all thirteen fields and ends in break, so a new language
        // needs a case that sets every one of them.
        switch (gameLocale) {
            case EN:
                levelText = "Level ";
                thankYouLevelText = "THANK YOU LEVEL";
                bossText = "\n\r BOSS!!!";
                resumeText = "RESUME";
                pauseText = "PAUSE";
                restartText = "RESTART";
                levelsText = "LEVELS";
                levelCompletedText = "Level Completed!!!";
                levelFailText = "Level Fail";
                selectLevelText = "Level Select";
                loadingText = "Loading...";
                princeKevinTitleMain = "Prince Kevin's";
                princeKevinTitleSlave = "Adventure";
                break;
            case IT:
                levelText = "Livello ";
                thankYouLevelText = "Grazie Livello";
                bossText = "\n\r CAPO!!!";
                resumeText = "RIASSUMO";
                pauseText = "PAUSA";
                restartText = "RIAVVIA";
                levelsText = "LIVELLI";
                levelCompletedText = "Livello completato!!!";
                levelFailText = "Livello fallito";
                selectLevelText = "Seleziona livello";
                loadingText = "Caricamento...";
                princeKevinTitleMain = "Principe Kevin's";
                princeKevinTitleSlave = "Avventura";
                break;
            case FR:
                levelText = "Niveau ";
                thankYouLevelText = "MERCi NIVEAU";
                bossText = "\n\r PATRON!!!";
                resumeText = "REPRENDRE";
                pauseText = "PAUSE";
                restartText = "RECOMMENCER";
                levelsText = "NIVEAUX";
                levelCompletedText = "Niveau réussi!!!";
                levelFailText = "Échec du niveau";
                selectLevelText = "Sélectionner le niveau";
                loadingText = "Chargement...";
                princeKevinTitleMain = "Prince Kevin";
                princeKevinTitleSlave = "Aventure";
                break;
            case SP:
                levelText = "Nivel ";
                thankYouLevelText = "GRACIAS NIVEL";
                bossText = "\n\r JEFE!!!";
                resumeText = "RESUMEN";
                pauseText = "PAUSA";
                restartText = "REINICIAR";
                levelsText = "NIVELES";
                levelCompletedText = "Nivel completado!!!";
                levelFailText = "Fallo de nivel";
                selectLevelText = "Seleccionar nivel";
                loadingText = "Cargando...";
                princeKevinTitleMain = "Príncipe Kevin";
                princeKevinTitleSlave = "Aventura";
                break;
            case PTBR:
                levelText = "Nível ";
                thankYouLevelText = "OBRIGADO NÍVEL";
                bossText = "\n\r CHEFE!!!";
                resumeText = "RESUMO";
                pauseText = "PAUSAR";
                restartText = "REINICIAR";
                levelsText = "NÍVEIS";
                levelCompletedText = "Nível Completo!!!";
                levelFailText = "Falha no Nível";
                selectLevelText = "Selecionar Nível";
                loadingText = "Carregando...";
                princeKevinTitleMain = "Príncipe Kevin";
                princeKevinTitleSlave = "Aventura";
                break;
            // Unlike the other cases, this levelText also begins with a space, so the word is
            // padded on both sides.
            case AR:
                levelText = " المستوى ";
                thankYouLevelText = "شكرا لك، المستوى";
                bossText = "\n\r رئيس!!!";
                resumeText = "استئناف";
                pauseText = "إيقاف";
                restartText = "إعادة تشغيل";
                levelsText = "المستويات";
                levelCompletedText = "اكتمل المستوى!!!";
                levelFailText = "فشل المستوى";
                selectLevelText = "اختيار المستوى";
                loadingText = "جار التحميل...";
                princeKevinTitleMain = "الأمير كيفن";
                princeKevinTitleSlave = "مغامرة ";
                break;
            case DE:
                levelText = "Level ";
                thankYouLevelText = "DANKE LEVEL";
                bossText = "\n\r CHEF!!!";
                resumeText = "FORTSETZEN";
                pauseText = "PAUSE";
                restartText = "NEUSTART";
                levelsText = "LEVELS";
                levelCompletedText = "Level abgeschlossen!!!";
                levelFailText = "Level fehlgeschlagen";
                selectLevelText = "Level auswählen";
                loadingText = "Laden...";
                princeKevinTitleMain = "Prinz Kevins";
                princeKevinTitleSlave = "Abenteuer";
                break;
            case RU:
                levelText = "Уровень ";
                thankYouLevelText = "СПАСИБО УРОВЕНЬ";
                bossText = "\n\r БОСС!!!";
                resumeText = "ИГРАТЬ";
                pauseText = "ПАУЗА";
                restartText = "РЕСТАРТ";
                levelsText = "УРОВНИ";
                levelCompletedText = "Уровень завершен!!!";
                levelFailText = "Уровень проигран";
                selectLevelText = "Выбор уровня";
                loadingText = "Загрузка...";
                princeKevinTitleMain = "Принц Кевин";
                princeKevinTitleSlave = "Приключения";
                break;
            case UA:
                levelText = "Рівень ";
                thankYouLevelText = "ДЯКУЮ РІВЕНЬ";
                bossText = "\n\r БОС!!!";
                resumeText = "ГРАТИ";
                pauseText = "ПАУЗА";
                restartText = "РЕСТАРТ";
                levelsText = "РІВНІ";
                levelCompletedText = "Рівень завершено!!!";
                levelFailText = "Рівень програно";
                selectLevelText = "Вибір рівня";
                loadingText = "Завантаження...";
                princeKevinTitleMain = "Принц Кевін";
                princeKevinTitleSlave = "Пригоди";
                break;
            case SK:
                levelText = "Úroveň ";
                thankYouLevelText = "ĎAKUJEM ÚROVEŇ";
                bossText = "\n\r ŠÉFE!!!";
                resumeText = "OBNOVIŤ";
                pauseText = "POZASTAVIŤ";
                restartText = "REŠTARTOVAŤ";
                levelsText = "ÚROVNE";
                levelCompletedText = "Úroveň dokončená!!!";
                levelFailText = "Zlyhanie úrovne";
                selectLevelText = "Výber úrovne";
                loadingText = "Načítava sa...";
                princeKevinTitleMain = "Princ Kevin";
                princeKevinTitleSlave = "Dobrodružstvo";
                break;
        }

    }

    /**
     * First part of the title; pair it with getPrinceKevinTitleSlave to show the full name.
     */
    public String getPrinceKevinTitleMain() {
        return princeKevinTitleMain;
    }

    public String getPrinceKevinTitleSlave() {
        return princeKevinTitleSlave;
    }

    public String getThankYouLevelText() {
        return thankYouLevelText;
    }

    /**
     * Returned with its leading line break intact, so a caller that needs it on one line has to
     * strip that prefix.
     */
    public String getBossText() {
        return bossText;
    }

    public String getResumeText() {
        return resumeText;
    }

    public String getPauseText() {
        return pauseText;
    }

    public String getRestartText() {
        return restartText;
    }

    public String getLevelsText() {
        return levelsText;
    }

    public String getLevelCompletedText() {
        return levelCompletedText;
    }

    public String getLevelFailText() {
        return levelFailText;
    }

    public String getSelectLevelText() {
        return selectLevelText;
    }

    public String getLoadingText() {
        return loadingText;
    }

    /**
     * Includes the trailing space, so callers append the number without adding a separator.
     */
    public String getLevelText() {
        return levelText;
    }
}
