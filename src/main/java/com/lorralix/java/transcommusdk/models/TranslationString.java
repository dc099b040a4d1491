/*
 * Holds a string's id, its accepted value and an array of proposed values. The id and accepted
 * value are fixed, while the proposed array can be replaced through setTranslations.
 */
package com.lorralix.java.transcommusdk.models;

/**
 * A string still to translate: its accepted source value and the values proposed so far.
 */
public final class TranslationString {
    private final int translationStringId;
    private final TranslationStringValue acceptedTranslationStringValue;
    /**
     * This field is not final because setTranslations replaces the whole array; callers that
     * fetched it earlier still hold the old array.
     */
    private TranslationStringValue[] translations;

    public TranslationString(int translationStringId, TranslationStringValue acceptedTranslationStringValue,
                             TranslationStringValue[] translations) {
        this.translationStringId = translationStringId;
        this.acceptedTranslationStringValue = acceptedTranslationStringValue;
        this.translations = translations;
    }

    public final int getTranslationStringId() {
        return translationStringId;
    }

    public final TranslationStringValue getAcceptedTranslationStringValue() {
        return acceptedTranslationStringValue;
    }

    public final TranslationStringValue[] getTranslations() {
        return translations;
    }

    public final void setTranslations(TranslationStringValue[] translations) {
        this.translations = translations;
    }
}
