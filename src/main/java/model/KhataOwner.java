/*
 * Adds no fields or behaviour; every value comes from KhataRecord's constructor and getters.
 */
package model;

/** An owner-search row: the same three values as a khata row. */
public class KhataOwner extends KhataRecord {

    public KhataOwner(String name, String number, String alternateNumber) {
        super(name, number, alternateNumber);
    }
}
