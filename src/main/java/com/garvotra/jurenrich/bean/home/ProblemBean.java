package com.garvotra.jurenrich.bean.home;

import java.io.Serializable;

/**
 * One FAQ entry of /user/getFaqInfos; Serializable because it travels in Intent extras.
 */
public class ProblemBean implements Serializable {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
