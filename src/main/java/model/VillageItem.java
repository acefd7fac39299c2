/*
 * A village entry: the name, code and English name held by LocationItem2, plus a pargana name and
 * pargana code and two flag strings. All of these are set once in the constructor and only read
 * afterwards, and the tests store the entry as JSON in the preferences as the picked village.
 */
package model;

public class VillageItem extends LocationItem2 {

    private String parganaName;
    private String chakbandiFlag;
    private String surveyFlag;
    private String parganaCode;

    public VillageItem(String name, String code, String englishName, String parganaName,
                       String chakbandiFlag, String surveyFlag, String parganaCode) {
        super(name, code, englishName);
        this.parganaName = parganaName;
        this.chakbandiFlag = chakbandiFlag;
        this.surveyFlag = surveyFlag;
        this.parganaCode = parganaCode;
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
