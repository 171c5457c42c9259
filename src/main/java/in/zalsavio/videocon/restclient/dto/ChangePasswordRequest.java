package in.zalsavio.videocon.restclient.dto;

public class ChangePasswordRequest extends BaseRequest {
    int userId;
    int languageId;
    String currentPassword;
    String newPassword;
    String oldPin;
    String newPin;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOldPin(String oldPin) {
        this.oldPin = oldPin;
    }

    public void setNewPin(String newPin) {
        this.newPin = newPin;
    }
}
