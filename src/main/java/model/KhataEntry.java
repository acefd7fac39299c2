/*
 * Wraps one khata number string, set once and exposed through its getter.
 */
package model;

public class KhataEntry {

    private String khataNumber;

    public KhataEntry(String khataNumber) {
        this.khataNumber = khataNumber;
    }

    public String getKhataNumber() {
        return khataNumber;
    }
}
