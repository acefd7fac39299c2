/*
 * Holds a name, a number and an alternate number as strings. There are no setters, so the values
 * never change after construction, and KhataOwner reuses the class unchanged.
 */
package model;

public class KhataRecord {

    private String name;
    private String number;
    private String alternateNumber;

    public KhataRecord(String name, String number, String alternateNumber) {
        this.name = name;
        this.number = number;
        this.alternateNumber = alternateNumber;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getAlternateNumber() {
        return alternateNumber;
    }
}
