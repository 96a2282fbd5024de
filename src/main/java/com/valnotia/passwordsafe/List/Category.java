package com.valnotia.passwordsafe.List;

/**
 * A name, a short code and a number, as DatabaseBackupFragment builds its sample list.
 */
public class Category {

    private final String name;
    private final String code;
    private final int population;

    /**
     * Keeps the three values as passed, including nulls and any number.
     */
    public Category(String name, String code, int population) {
        this.name = name;
        this.code = code;
        this.population = population;
    }
}
