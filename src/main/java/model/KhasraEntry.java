/*
 * Holds one khasra row as three strings fixed at construction: khata number, khasra number and
 * khata code, readable only through the getters.
 */
package model;

public class KhasraEntry {

    private String khataNumber;
    private String khasraNumber;
    private String khataCode;

    public KhasraEntry(String khataNumber, String khasraNumber, String khataCode) {
        this.khataNumber = khataNumber;
        this.khasraNumber = khasraNumber;
        this.khataCode = khataCode;
    }

    public String getKhataNumber() {
        return khataNumber;
    }

    public String getKhasraNumber() {
        return khasraNumber;
    }

    public String getKhataCode() {
        return khataCode;
    }
}
