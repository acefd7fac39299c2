/*
 * A name and code pair fixed at construction; village2Fragment shows getName for each village.
 */
package model;

public class LocationItem {

    private String name;
    private String code;

    public LocationItem(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
