package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueuePreference;
import java.util.List;

public class PracticeAddResponse extends BaseResponse {
    Practice practice;
    public List<PracticeQueuePreference> practiceQueuePreferences;

    public Practice getPractice() {
        return practice;
    }
}
