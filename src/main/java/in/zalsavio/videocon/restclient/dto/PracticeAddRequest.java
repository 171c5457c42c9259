package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueuePreference;
import java.util.List;

public class PracticeAddRequest extends BaseRequest {
    int languageId;
    int userId;
    Practice practice;
    public int smsAddAvailableQuota;
    List<PracticeQueuePreference> practiceQueuePreferences;

    public PracticeAddRequest(int languageId, int userId, Practice practice) {
        this.languageId = languageId;
        this.userId = userId;
        this.practice = practice;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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
