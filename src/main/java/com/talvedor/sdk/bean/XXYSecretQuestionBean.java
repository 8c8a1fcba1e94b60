/*
 * Pairs an int id with the question text. An id that was never set reads as 0 and cannot be told
 * apart from a real id of 0.
 */
package com.talvedor.sdk.bean;

/**
 * 密保问题
 */
public class XXYSecretQuestionBean {
    private int id;
    private String problem;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }
}
