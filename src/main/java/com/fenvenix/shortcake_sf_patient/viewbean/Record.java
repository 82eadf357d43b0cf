/*
 * Flat record holding input date and name, description, data, diagnosis, drug, assessment and
 * PeakFlow text, plus an int recordType. Every accessor passes values straight through with no
 * normalization, so unset Strings read as null and an unset recordType reads as 0.
 */
package com.fenvenix.shortcake_sf_patient.viewbean;

public class Record {
    private String inputDate;
    private String inputName;
    private String description;
    private String data;
    private String diagnosis;
    /**
     * Defaults to 0 when never set; nothing here restricts which int values are allowed.
     */
    private int recordType;

    public String getDrugName() {
        return DrugName;
    }

    /**
     * No this prefix is needed here. The field DrugName and the parameter drugName differ in case,
     * so the assignment reaches the field. Renaming the parameter to match the field would make
     * the assignment target the parameter itself.
     */
    public void setDrugName(String drugName) {
        DrugName = drugName;
    }

    public String getDrugDescription() {
        return DrugDescription;
    }

    public void setDrugDescription(String drugDescription) {
        DrugDescription = drugDescription;
    }

    public String getAssessmentResults() {
        return AssessmentResults;
    }

    public void setAssessmentResults(String assessmentResults) {
        AssessmentResults = assessmentResults;
    }

    public String getAssessmentNotes() {
        return AssessmentNotes;
    }

    public void setAssessmentNotes(String assessmentNotes) {
        AssessmentNotes = assessmentNotes;
    }

    public String getPeakFlow() {
        return PeakFlow;
    }

    public void setPeakFlow(String peakFlow) {
        PeakFlow = peakFlow;
    }

    /**
     * These capitalized names are the fields themselves, so any mapper that reads fields rather
     * than accessors sees them with the capital letter.
     */
    private String DrugName;
    private String DrugDescription;

    private String AssessmentResults;
    private String AssessmentNotes;
    private String PeakFlow;

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getInputDate() {
        return inputDate;
    }

    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    public String getInputName() {
        return inputName;
    }

    public void setInputName(String inputName) {
        this.inputName = inputName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }


}
