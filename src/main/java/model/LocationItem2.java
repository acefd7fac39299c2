/*
 * Extends LocationItem with an English name, also set once in the constructor.
 */
package model;

public class LocationItem2 extends LocationItem {

    private String englishName;

    public LocationItem2(String name, String code, String englishName) {
        super(name, code);
        this.englishName = englishName;
    }

    public String getEnglishName() {
        return englishName;
    }
}
