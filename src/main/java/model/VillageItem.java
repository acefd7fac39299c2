package model;

public class VillageItem {

    private String name;
    private String code;
    private String englishName;
    private String parganaName;
    private String chakbandiFlag;
    private String surveyFlag;
    private String parganaCode;

    public VillageItem(String name, String code, String englishName, String parganaName,
                       String chakbandiFlag, String surveyFlag, String parganaCode) {
        this.name = name;
        this.code = code;
        this.englishName = englishName;
        this.parganaName = parganaName;
        this.chakbandiFlag = chakbandiFlag;
        this.surveyFlag = surveyFlag;
        this.parganaCode = parganaCode;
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

    public String getParganaName() {
        return parganaName;
    }

    public String getChakbandiFlag() {
        return chakbandiFlag;
    }

    public String getSurveyFlag() {
        return surveyFlag;
    }

    public String getParganaCode() {
        return parganaCode;
    }
}
