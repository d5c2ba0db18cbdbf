// Stand-in for the speech-evaluation SDK (outside code): the JSON form of a non-US oral text.
package com.altemex.edu.oraleval.sdk.sep15;

public class OralEvalModel {
    private String displayText;
    private String Language;

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }
}
