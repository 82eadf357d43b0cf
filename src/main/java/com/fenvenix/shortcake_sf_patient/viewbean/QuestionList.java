/*
 * Question with an id and content, a selectionId and answer content that both have setters, and
 * its list of selectable options.
 */
package com.fenvenix.shortcake_sf_patient.viewbean;

import java.util.List;

public class QuestionList {
	private String questionId;
	private String questionContent;
	private String selectionId;
	private String anwserContent;
	private List<SelectionList> selectionList;

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public String getSelectionId() {
		return selectionId;
	}

	public void setSelectionId(String selectionId) {
		this.selectionId = selectionId;
	}

	public String getAnwserContent() {
		return anwserContent;
	}

	public void setAnwserContent(String anwserContent) {
		this.anwserContent = anwserContent;
	}

	public List<SelectionList> getSelectionList() {
		return selectionList;
	}

	/**
	 * Static nested, so instances need no enclosing QuestionList and can be built by reflection
	 * alone.
	 */
	public static class SelectionList {
		private String selectionId;
		private String selectionNo;
		private String selectionContent;

		public String getSelectionId() {
			return selectionId;
		}

		public String getSelectionNo() {
			return selectionNo;
		}

		public String getSelectionContent() {
			return selectionContent;
		}
	}
}
