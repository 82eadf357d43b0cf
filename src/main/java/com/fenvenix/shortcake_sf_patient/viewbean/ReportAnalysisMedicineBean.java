/*
 * Holds one medicine usage entry made of a date, a name and a times value, all Strings. The fields
 * are filled either through the setters or through the three-argument constructor.
 */
package com.fenvenix.shortcake_sf_patient.viewbean;

public class ReportAnalysisMedicineBean {
    private String useMedicineDate;
    private String medicineName;
    private String medicineTimes;

    public String getUseMedicineDate() {
        return useMedicineDate;
    }

    public void setUseMedicineDate(String useMedicineDate) {
        this.useMedicineDate = useMedicineDate;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public String getMedicineTimes() {
        return medicineTimes;
    }

    public void setMedicineTimes(String medicineTimes) {
        this.medicineTimes = medicineTimes;
    }

    /**
     * Leaves every field null, so the getters return null until the setters run.
     */
    public ReportAnalysisMedicineBean() {
    }

    /**
     * Arguments go in the order date, name, times. All three are Strings, so a swapped order still
     * compiles and silently stores values in the wrong fields.
     */
    public ReportAnalysisMedicineBean(String useMedicineDate, String medicineName, String medicineTimes) {
        this.useMedicineDate = useMedicineDate;
        this.medicineName = medicineName;
        this.medicineTimes = medicineTimes;
    }
}
