package com.selvetra.homecab.employee.viewPoolRequest.Models;

/**
 * One FAQ entry: its id, the question, the answer and the URL of its picture.
 */
public class FAQModel {
    String faqId, question, answer, image_path;

    public FAQModel(String faqId, String question, String answer, String image_path) {
        this.faqId = faqId;
        this.question = question;
        this.answer = answer;
        this.image_path = image_path;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Loaded with Glide as given; an empty path just leaves the picture blank.
     */
    public String getImage_path() {
        return image_path;
    }
}
