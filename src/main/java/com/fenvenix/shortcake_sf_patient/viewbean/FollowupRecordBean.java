/*
 * Carries one follow-up record as plain text: vital signs, glucose, education, guidance,
 * evaluation, doctor and scheduling fields. Setters store whatever String they receive, with no
 * parsing or checks. Every getter passes its field through StringUtil.toStringOrEmpty instead of
 * returning it directly, so callers only ever read the normalized form. Readings such as blood
 * pressure, pulse and glucose stay Strings, so any arithmetic must parse them first.
 */
package com.fenvenix.shortcake_sf_patient.viewbean;

import com.fenvenix.shortcake_sf_patient.util.StringUtil;

public class FollowupRecordBean {

	public String getGlu() {
		return StringUtil.toStringOrEmpty(glu);
	}

	public void setGlu(String glu) {
		this.glu = glu;
	}

	public String getEducationClass() {
		return StringUtil.toStringOrEmpty(educationClass);
	}

	public void setEducationClass(String educationClass) {
		this.educationClass = educationClass;
	}

	/**
	 * Writes the same followUp field as setFollowIp further down, with the same effect. Whichever
	 * of the two ran last decides what getFollowUp returns.
	 */
	public void setFollowUp(String followUp) {
		this.followUp = followUp;
	}

	private String glu;
	private String educationClass;
	/**
	 * 其他。
	 */
	private String others;
	public String getOthers() {
		return StringUtil.toStringOrEmpty(others);
	}

	public void setOthers(String others) {
		this.others = others;
	}

	public String getFollowupId() {
		return StringUtil.toStringOrEmpty(followupId);
	}

	public void setFollowupId(String followupId) {
		this.followupId = followupId;
	}

	/**
	 * Identifier of the record, kept as text and read through the same normalization as the other
	 * fields.
	 */
	private String followupId;

	/**
	 * 舒张压
	 */
	private String bpD;
	/**
	 * 收缩压
	 */
	private String bpU;
	/**
	 * 脉搏
	 */
	private String pulse;



	public String getBpD() {
		return StringUtil.toStringOrEmpty(bpD);
	}

	public void setBpD(String bpD) {
		this.bpD = bpD;
	}

	public String getBpU() {
		return StringUtil.toStringOrEmpty( bpU);
	}

	public void setBpU(String bpU) {
		this.bpU = bpU;
	}

	public String getPulse() {
		return StringUtil.toStringOrEmpty( pulse);
	}

	public void setPulse(String pulse) {
		this.pulse = pulse;
	}

	/**
	 * Reads followUp no matter which of the two setters filled it. The extra parentheses around
	 * the argument change nothing.
	 */
	public String getFollowUp() {
		return StringUtil.toStringOrEmpty((followUp));
	}

	/**
	 * Second writer of followUp with the same effect as setFollowUp, so a later call to either one
	 * overwrites the other.
	 */
	public void setFollowIp(String followUp) {
		this.followUp = followUp;
	}

	/**
	 * 随访信息。
	 */
	private String followUp;

	public String getEducation() {
		return StringUtil.toStringOrEmpty( education);
	}

	public void setEducation(String education) {
		this.education = education;
	}

	/**
	 * 教育。
	 */
	private String education;

	public String getBehavioraGuide() {
		return StringUtil.toStringOrEmpty( behavioraGuide);
	}

	public void setBehavioraGuide(String behavioraGuide) {
		this.behavioraGuide = behavioraGuide;
	}

	/**
	 * 生活方式指导。
	 */
	private String behavioraGuide;

	public String getInterpretation() {
		return StringUtil.toStringOrEmpty( interpretation);
	}

	public void setInterpretation(String interpretation) {
		this.interpretation = interpretation;
	}

	/**
	 * 医学解释。
	 */
	private String interpretation;
	/**
	 * 随访时间
	 */
	private String followupDatetime;
	/**
	 * 随访医生id
	 */
	private String followupDoctor;
	/**
	 * 随访医生姓名
	 */
	private String followupDoctorName;
	/**
	 * 随访下次时间
	 */
	private String followpNextDate;

	/**
	 * Date and time values here are opaque Strings. No format is enforced on set, so sorting or
	 * comparing them depends on what the source supplies.
	 */
	public String getFollowupDatetime() {
		return StringUtil.toStringOrEmpty( followupDatetime);
	}

	public void setFollowupDatetime(String followupDatetime) {
		this.followupDatetime = followupDatetime;
	}

	public String getFollowupDoctor() {
		return StringUtil.toStringOrEmpty( followupDoctor);
	}

	public void setFollowupDoctor(String followupDoctor) {
		this.followupDoctor = followupDoctor;
	}

	public String getFollowupDoctorName() {
		return StringUtil.toStringOrEmpty( followupDoctorName);
	}

	public void setFollowupDoctorName(String followupDoctorName) {
		this.followupDoctorName = followupDoctorName;
	}

	public String getFollowpNextDate() {
		return StringUtil.toStringOrEmpty( followpNextDate);
	}

	public void setFollowpNextDate(String followpNextDate) {
		this.followpNextDate = followpNextDate;
	}

	public String getGoalSetting() {
		return StringUtil.toStringOrEmpty( goalSetting);
	}

	public void setGoalSetting(String goalSetting) {
		this.goalSetting = goalSetting;
	}

	/**
	 * 下次随访目标
	 */
	private String goalSetting;
	/**
	 * 效果评估。
	 */
	private String evaluation;
	public String getEvaluation() {
		return StringUtil.toStringOrEmpty( evaluation);
	}

	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}

	public String getBelongDisease() {
		return StringUtil.toStringOrEmpty( belongDisease);
	}

	public void setBelongDisease(String belongDisease) {
		this.belongDisease = belongDisease;
	}

	/**
	 * Disease category of the record, stored and read the same way as every other text field.
	 */
	private String belongDisease;
}
