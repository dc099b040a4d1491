/*
 * Holds a translation's id, language code and local language name, set once in the constructor and
 * read through getters.
 */
package com.lorralix.java.transcommusdk.models;

/**
 * One language of an application's texts.
 */
public final class Translation {
    /**
     * ListPendingStrings passes this id to getPendingTranslationStrings to name the source and
     * target translations.
     */
    private final int translationId;
    private final String languageCode;
    private final String localLanguageName;

    public Translation(int translationId, String languageCode, String localLanguageName) {
        this.translationId = translationId;
        this.languageCode = languageCode;
        this.localLanguageName = localLanguageName;
    }

    public final int getTranslationId() {
        return translationId;
    }

    public final String getLanguageCode() {
        return languageCode;
    }

    public final String getLocalLanguageName() {
        return localLanguageName;
    }
}
