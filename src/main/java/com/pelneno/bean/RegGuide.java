package com.pelneno.bean;

import java.util.List;

/**
 * Holds one registration question: an icon path, a question id and text, the answer choices and a
 * user id, all behind plain accessors.
 */
public class RegGuide {
    private String iconPath;
    private int questionId;
    private String content;
    private List<String> answersList;
    private long userId;

    public List<String> getAnswersList() {
        return answersList;
    }

    public String getContent() {
        return content;
    }

    public String getIconPath() {
        return iconPath;
    }

    public int getQuestionId() {
        return questionId;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list are seen
     * through getAnswersList; a null list is stored as null.
     */
    public void setAnswersList(List<String> answersList) {
        this.answersList = answersList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
