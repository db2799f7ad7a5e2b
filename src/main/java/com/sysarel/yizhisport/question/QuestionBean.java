/*
 * One parsed quiz question: id, title, four option texts and answerRight.
 */
package com.sysarel.yizhisport.question;

class QuestionBean {
    String questionId;
    String questionTitle;
    String answerAOption;
    String answerBOption;
    String answerCOption;
    String answerDOption;
    String answerRight;
}
