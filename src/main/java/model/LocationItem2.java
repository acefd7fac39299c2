package model;

public class LocationItem2 {

    private String name;
    private String code;
    private String englishName;

    public LocationItem2(String name, String code, String englishName) {
        this.name = name;
        this.code = code;
        this.englishName = englishName;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getEnglishName() {
        return englishName;
    }
}
