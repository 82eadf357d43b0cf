/*
 * Read-only topic holding its id and a list of QuestionList entries.
 */
package com.fenvenix.shortcake_sf_patient.viewbean;

import java.util.List;

public class AsthmaControlQuestion {
	private String topicId;
	private List<QuestionList> questionList;

	public String getTopicId() {
		return topicId;
	}

	public List<QuestionList> getQuestionList() {
		return questionList;
	}
}
