package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueuePreference;
import java.util.List;

public class PracticeUpdateRequest extends BaseRequest {
    int userId;
    int languageId;
    Practice practice;
    public int smsAddAvailableQuota;
    List<PracticeQueuePreference> practiceQueuePreferences;

    public PracticeUpdateRequest(int userId, int languageId, Practice practice) {
        this.userId = userId;
        this.languageId = languageId;
        this.practice = practice;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public Practice getPractice() {
        return practice;
    }

    public void setPractice(Practice practice) {
        this.practice = practice;
    }

    public void setPracticeQueuePreferences(List<PracticeQueuePreference> practiceQueuePreferences) {
        this.practiceQueuePreferences = practiceQueuePreferences;
    }
}
