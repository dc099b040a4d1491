/*
 * Holds an application's code, whether it accepts anonymous translations, and its arrays of source
 * and target translations. All are set once in the constructor and read through getters.
 */
package com.lorralix.java.transcommusdk.models;

/**
 * An application whose texts are translated, with the translations it is translated from and to.
 */
public final class Application {
    private final String code;
    private final boolean allowsAnonymousTranslations;
    private final Translation[] sourceTranslations;
    private final Translation[] targetTranslations;

    /**
     * The arrays are stored as given, without copying or a null check. The getters therefore
     * return the very arrays passed in, and changes made to them show through.
     */
    public Application(String code, boolean allowsAnonymousTranslations,
                       Translation[] sourceTranslations, Translation[] targetTranslations) {
        this.code = code;
        this.allowsAnonymousTranslations = allowsAnonymousTranslations;
        this.sourceTranslations = sourceTranslations;
        this.targetTranslations = targetTranslations;
    }

    public final String getCode() {
        return code;
    }

    public final boolean isAllowingAnonymousTranslations() {
        return allowsAnonymousTranslations;
    }

    public final Translation[] getSourceTranslations() {
        return sourceTranslations;
    }

    public final Translation[] getTargetTranslations() {
        return targetTranslations;
    }
}
