/*
 * Holds the state of a form that adds or updates one family member of a primary user, and sends
 * that member to the server. The UI writes through the setMember... methods into the held
 * FamilyMember, and most of those edits are ignored in ADD_EXISTING_MODE. validate() sets the flag
 * that executeUpdateMember requires. Both server calls store their result or RetrofitError in a
 * field and call notifyResponse(), which hands it to the EventListener or keeps it until
 * setEventListener supplies one. executeGetValuesList loads spoken languages and relationships,
 * and language choices are kept as id strings in field 9 of the member user.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.dto.FamilyMemberAddRequest;
import in.zalsavio.videocon.restclient.dto.FamilyMemberAddResponse;
import in.zalsavio.videocon.restclient.dto.ValuesListResponse;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.Relationship;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.SpokenLanguage;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRuleCache;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The mode decides which setters take effect and which call executeUpdateMember makes:
 * ADD_NEW_MODE and ADD_EXISTING_MODE call addFamilyMember, and any other value calls
 * updateFamilyMember.
 */
public class AddFamilyMemberViewModel extends BaseViewModel{
   public static final int ADD_NEW_MODE = 1;
   public static final int ADD_EXISTING_MODE = 2;
   public static final int UPDATE_MODE = 3;
   /**
    * getIdentificationId returns this when no identifier is found, and a typed mobile number equal
    * to it is stored as empty; reset() sets it back to "".
    */
   String _defaultCountryCode = "";
   /**
    * Holds the last joined language-name string, rebuilt by getLanguage() and updateLanguage() or
    * set directly by setMemberLanguage.
    */
   String _language;

   public List<SpokenLanguage> getLanguages() {
      return _spokenLanguages == null ? Collections.<SpokenLanguage>emptyList() : _spokenLanguages;
   }

   /**
    * Rebuilds the comma-separated names of the selected languages and skips null entries, so
    * selections named A and C give "A, C"; a null list gives "".
    */
   public String getLanguage() {
      if( _spokenLanguages == null)return "";
      _language = "";
      for( SpokenLanguage language : _spokenLanguages){
         if( language == null)continue;
         if( language.isSelected()) {
            if( _language.length() > 0)_language += ", ";
            _language += language.getName();
         }
      }
      return _language;
   }
   List<SpokenLanguage> _spokenLanguages = new ArrayList<>();
   String _name;
   /**
    * Starts with an empty User so that setters needing memberUser work before anything is loaded;
    * reset() and a server response that carries a member replace it.
    */
   FamilyMember _member = new FamilyMember();
   int _identificationTypeId;
   int _selectionMode = ADD_NEW_MODE;
   List<Relationship> _relationshipList;
   /**
    * These three fields hold a server result until notifyResponse hands it to a listener; a
    * non-null value means a result is still pending.
    */
   ValuesListResponse _valuesListResponse;
   FamilyMemberAddResponse _familyMemberAddResponse;
   RetrofitError _responseException;
   BaseUser _primaryUser;
   EventListener _eventListener;
   boolean _valid;
   int _practiceId;
   boolean _memberMobileNumberSet;//once set, an empty member number is no longer replaced by the primary user's
   Comparator<FamilyMemberShortInfo> _familyMemberShortInfoComparator;
   /**
    * Set by addMember when it inserts into a non-empty list; stays -1 until then.
    */
   int _newMemberPosition = -1;
   int _viewType;
   int _queueId;

   /**
    * notifyResponse calls these with the ErrorInfo of the matching response.
    */
   public interface EventListener extends BusyStateChangeListener{

      void onDelete(ErrorInfo errorInfo);

      void onAddFamilyMember(ErrorInfo errorInfo);

      void onValuesListFetched( ErrorInfo errorInfo);
   }
   SessionData _sessionData;
   ValuesListApi _valuesListApi;
   UserApi _userApi;
   @Inject
   public AddFamilyMemberViewModel(
      Validator validator,
      ValuesListApi valuesListApi,
      SessionData sessionData,
      UserApi userApi
   ) {
      super(validator);
      _sessionData = sessionData;
      _valuesListApi = valuesListApi;
      _userApi = userApi;
      _validationRuleCache = new ValidationRuleCache();
      // Without this user, every setter that checks _member.memberUser would return early on a
      // fresh instance.
      _member.memberUser = new User();
   }

   public int getSelectionMode() {
      return _selectionMode;
   }

   public String getMemberName(){
      return _member == null || _member.memberUser == null ?
         "" : Util.makeName(_member.memberUser);
   }
   public String getMemberNickname(){
      return _member == null ? "" : _member.nickName;
   }
   /**
    * Falls back to the primary user's number only when getIdentificationId returns empty, which
    * needs the member to have no identifier and _defaultCountryCode to be empty, and only until
    * setMemberMobileNumber has run; after that the member's own value is returned even when it is
    * empty.
    */
   public String getMemberMobileNumber(){
      if( _member == null || _member.memberUser == null)return "";
      String identificationId = getIdentificationId(_member.memberUser);
      return (identificationId == null || identificationId.length() == 0)
         && !_memberMobileNumberSet ? getMobileNumber() :identificationId;
   }

   public String getMobileNumber() {
      return getIdentificationId(_primaryUser);
   }

   /**
    * Tries Util.getIdentifier with 1, then with 3, then falls back to _defaultCountryCode; a null
    * user gives "".
    */
   public String getIdentificationId(BaseUser baseUser) {
      if( baseUser == null )return "";
      String number =
         Util.getIdentifier(1,
                            _sessionData,
                            baseUser);
      if( TextUtils.isEmpty( number))number =
         Util.getIdentifier(3,
                            _sessionData,
                            baseUser);
      return TextUtils.isEmpty( number) ? _defaultCountryCode : number;
   }

   /**
    * A new listener at once receives any result that arrived while none was set, and the busy
    * state is cleared.
    */
   public void setEventListener(EventListener eventListener){
      _eventListener = eventListener;
      notifyResponse();
   }

   /**
    * In ADD_EXISTING_MODE the existing user's own details are left alone here and in
    * setMemberName, setMemberLanguage and setMemberMobileNumber, while nickname, relationship and
    * emergency contact can still change.
    */
   public void setMemberUserTypeId(int memberUserTypeId) {
      if(_member == null || _member.memberUser == null || _selectionMode == ADD_EXISTING_MODE)
         return;
      _member.memberUser.userTypeId = memberUserTypeId;
   }

   public void setMemberLanguage(String memberLanguage){
      if(_selectionMode == ADD_EXISTING_MODE)
         return;

      _language = memberLanguage;
   }

   public void setMemberName( String memberName) {
      if(_member == null || _member.memberUser == null || _selectionMode == ADD_EXISTING_MODE)
         return;
      // A name equal to the last one applied is not passed to Util.setName again.
      if(_name != null && _name.contentEquals( memberName))return;
      Util.setName( memberName, _member.memberUser);
      _name = memberName;
   }

   public void setMemberNickName(String memberNickName) {
      if(_member == null || _member.memberUser == null|| memberNickName == null)
         return;
      _member.nickName = memberNickName.trim();
   }

   /**
    * Input is trimmed, and a value equal to the default country code is stored as an empty first
    * value of field 1; with a default of "+44", input " +44 " becomes "". The set flag is raised
    * in both cases.
    */
   public void setMemberMobileNumber(String memberMobileNumber) {
      if(_member == null || _member.memberUser == null || memberMobileNumber == null
         || _selectionMode == ADD_EXISTING_MODE)
         return;
      memberMobileNumber = memberMobileNumber.trim();
      _memberMobileNumberSet = true;
      if( memberMobileNumber.equals( _defaultCountryCode)) {
         _member.memberUser.addField( 1).setFirst("");
         return;
      }
      _member.memberUser.addField( 1).setFirst(memberMobileNumber);
   }

   /**
    * Clears the busy state, then delivers at most one pending result per call, in the order values
    * list, add or update response, error. A field is cleared only when a listener received it, so
    * with no listener the result waits for setEventListener.
    */
   public void notifyResponse(){
      notifyBusyStateChange(false, _eventListener);
      if( _valuesListResponse != null){
         if( _eventListener != null){
            _eventListener.onValuesListFetched(
               _valuesListResponse.getErrorInfo()
            );
            _valuesListResponse = null;
         }
         return;
      }
      if( _familyMemberAddResponse != null){
         if( _eventListener != null){
            _eventListener.onAddFamilyMember(
               _familyMemberAddResponse.errorInfo
            );
            _familyMemberAddResponse = null;
         }
         return;
      }
      if(_responseException != null){
         if( _eventListener != null){
            _eventListener.onError(
               retrofitErrorToRestClientException(_responseException)
            );
            _responseException = null;
         }
         return;
      }
   }

   public void executeGetValuesList( int languageId) {
      // Returns while an undelivered values list response is pending, so that response is not
      // overwritten, and also when the session state is not valid.
      if( _sessionData == null || !_sessionData.isInstanceStateValid() || _valuesListResponse != null){
         return;
      }
      notifyBusyStateChange( true, _eventListener);
      _valuesListApi.getValuesList(
         languageId,
         _sessionData.getUser().getUserId(),
         new Callback<ValuesListResponse>() {
            @Override
            public void success(ValuesListResponse valuesListResponse, Response response) {
               _valuesListResponse = valuesListResponse;
               _spokenLanguages = valuesListResponse.getSpokenLanguages();
               _relationshipList = valuesListResponse.getRelationships();
               // Re-applies the selections stored in field 9 to the freshly loaded languages, so
               // languages chosen earlier stay selected.
               markSelectedLanguages();
               notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
               _responseException = error;
               notifyResponse();
            }
         }
      );
   }

   /**
    * Replaces the values of field 9 with the ids of the selected languages and returns their names
    * joined by ", "; selected ids 2 and 5 named X and Y give values "2" and "5" and the string "X,
    * Y". markSelectedLanguages does the reverse.
    */
   public String updateLanguage(){
      _language = "";
      if( _member == null || _member.memberUser == null)return _language;
      Field language = _member.memberUser.addField(9);
      language.getValues().clear();
      for( SpokenLanguage spokenLanguage : _spokenLanguages) {
         if( !spokenLanguage.isSelected())continue;
         language.getValues().add(
            String.valueOf(spokenLanguage.getId())
         );
         if( _language.length() > 0 )_language+=", ";
         _language += spokenLanguage.getName();
      }
      return _language;
   }

   /**
    * Selects each loaded language whose id, as a string, is among the values of field 9 and
    * deselects the rest.
    */
   public void markSelectedLanguages() {
      if( _member == null || _member.memberUser == null)return;
      Set<String> selectedLanguages =
         _member.memberUser.addField( 9).getValues();
      if( _spokenLanguages.size() == 0 )return;
      for( SpokenLanguage spokenLanguage : _spokenLanguages){
         spokenLanguage.setSelected(
            selectedLanguages.contains( String.valueOf( spokenLanguage.getId())));
      }
   }

   public List<Relationship> getRelationshipList() {
      return _relationshipList == null ? Collections.<Relationship>emptyList() : _relationshipList;
   }

   public void setSelectionMode(int selectionMode ) {
      _selectionMode = selectionMode;
   }

   public void setRelationshipList( List<Relationship> relationshipList){
      _relationshipList = relationshipList;
   }

   public void setMemberRelationship( Relationship relationship ){
      if(_member == null)return;
      // A null relationship clears the member's relationship to id 0 and an empty name.
      if( relationship == null) {
         _member.relationshipId = 0;
         _member.relationshipName = "";
         return;
      }
      _member.relationshipId = relationship.id;
      _member.relationshipName = relationship.name;
   }
   public void setMemberEmergencyContact( boolean emergencyContact){
      if(_member == null)return;
      _member.emergencyContact = emergencyContact;
   }

   /**
    * Both fields are checked on every call, and the nickname check runs even when the name fails,
    * so the callback receives errors for both; the form is valid only when each check returns 0.
    */
   public void validate() {
      if( _member ==  null || _member.memberUser == null || _validator == null){
         _valid = false;
         return;
      }
      _valid =
         _validator.validateField( getMemberName(), "field.name", _validationRuleCache, _validatorCallback) == 0;
      _valid =
         _validator.validateField( getMemberNickname(), "field.nickName", _validationRuleCache, _validatorCallback) == 0 && _valid;
   }

   public void executeUpdateMember(int languageId) {
      // Requires validate() or setValid(true) to have set _valid, and a valid session, before
      // anything is sent.
      if( !_valid || _sessionData == null || !_sessionData.isInstanceStateValid())return;
      notifyBusyStateChange( true, _eventListener );

      // Fills primaryUserId from the primary user when it is still 0; if it is 0 after that, the
      // primary user's id is 0 and no request is sent.
      if( _member != null && _member.primaryUserId == 0 && _primaryUser != null)
         _member.primaryUserId = _primaryUser.getUserId();
      if( _member != null && _member.primaryUserId == 0 && _primaryUser != null)return;

      FamilyMemberAddRequest request = new FamilyMemberAddRequest();
      // The request holds _member itself, so the languageId set on it also stays on the held
      // member.
      request.familyMember = _member;
      request.familyMember.languageId = languageId;
      request.practiceId = _practiceId;
      request.queueId = _queueId;
      if( _selectionMode == ADD_NEW_MODE ||_selectionMode == ADD_EXISTING_MODE){
         _userApi.addFamilyMember(request, new Callback<FamilyMemberAddResponse>() {
            @Override
            public void success(FamilyMemberAddResponse familyMemberAddResponse, Response response) {
               _familyMemberAddResponse = familyMemberAddResponse;

               if(_familyMemberAddResponse != null && _familyMemberAddResponse.familyMember != null) {
                  // On success the held member becomes the server's copy. A null response, or one
                  // without a member, keeps the local member.
                  _member = _familyMemberAddResponse.familyMember;
               }
               notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
               _responseException = error;
               notifyResponse();
            }
         });
         return;
      }
      // Reached in UPDATE_MODE and for any mode value other than the two add modes.
      _userApi.updateFamilyMember(
         request,
         new Callback<FamilyMemberAddResponse>() {
            @Override
            public void success(FamilyMemberAddResponse familyMemberAddResponse, Response response) {
               _familyMemberAddResponse = familyMemberAddResponse;

               if(_familyMemberAddResponse != null && _familyMemberAddResponse.familyMember != null) {
                  _member = _familyMemberAddResponse.familyMember;
               }
               notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
               _responseException = error;
               notifyResponse();
            }
         }
      );
   }

   public FamilyMember getMember() {
      return _member;
   }

   /**
    * Clears the form for a new entry but keeps the loaded languages and their selections,
    * relationships, primary user, practice and queue ids, and listener.
    */
   public void reset(){
      _language = "";
      _name = "";
      _defaultCountryCode = "";
      _responseException = null;
      _member = new FamilyMember();
      _member.memberUser = new User();
      _selectionMode = AddFamilyMemberViewModel.ADD_NEW_MODE;
      _valid = false;
      _familyMemberAddResponse = null;
      _memberMobileNumberSet = false;
   }

   /**
    * memberUser must not be null; the member is linked to that user both by id and by reference.
    */
   public void setMemberUser(BaseUser memberUser) {
      _member.memberUserId = memberUser.getUserId();
      _member.memberUser = memberUser;
   }

   public void setFamilyMember( FamilyMember familyMember){
      // Copies into the held member instead of replacing it, so the object the form already refers
      // to stays the same.
      _member.copy(familyMember);
   }

   /**
    * Gives the index of the member's relationship in the list, or 0 when there is no list or no
    * match, which is the same as selecting the first entry.
    */
   public int getSelectedRelationshipPosition() {
      if( _relationshipList == null || _member == null)return 0;
      int i = 0;
      for( Relationship relationship : _relationshipList){
         if( _member.relationshipId == relationship.id){
            return i;
         }
         i++;
      }
      return 0;
   }

   public void setDefaultCountryCode(String defaultCountryCode) {
      _defaultCountryCode = defaultCountryCode;
   }

   public boolean isEmergencyContact() {
      return _member.emergencyContact;
   }

   public void setValid(boolean valid) {
      _valid = valid;
   }

   public void setPrimaryUser(BaseUser primaryUser) {
      _primaryUser = primaryUser;
      if( primaryUser != null)
         _member.primaryUserId = primaryUser.getUserId();
   }

   public BaseUser getPrimaryUser(){
      return _primaryUser;
   }

   /**
    * Puts a relationship with id -100 and the given name at the front unless the first entry
    * already has that id, so repeated calls add it once; [Spouse, Child] becomes [message, Spouse,
    * Child], and a second call leaves it unchanged. Only the first entry is checked.
    */
   public void addUndefinedRelationship(String message) {
      Relationship undefined = new Relationship();
      undefined.id = -100;
      undefined.name = message;
      if( _relationshipList == null)
         _relationshipList = new ArrayList<>();
      if( _relationshipList.size() == 0)
         _relationshipList.add( undefined);
      else if( _relationshipList.get(0).id != undefined.id){
         _relationshipList.add(0, undefined);
      }
   }

   /**
    * Inserts the member's short info into the primary user's list at its position by full name,
    * ignoring case, using a binary search, so the list must already be sorted that way. Into an
    * empty list it is simply added, and _newMemberPosition is not updated.
    */
   public void addMember(FamilyMember member) {
      if(_primaryUser == null)return;
      FamilyMemberShortInfo info = new FamilyMemberShortInfo();
      info.copyFrom( member.memberUser);
      List<FamilyMemberShortInfo> shortInfos = _primaryUser.familyMembersShortInfo;
      if( shortInfos == null){
         shortInfos = new ArrayList<>();
         _primaryUser.familyMembersShortInfo = shortInfos;
      }
      if( shortInfos.size() == 0){
         shortInfos.add( info);
         return;
      }
      // The comparator is built on first use and reused by later calls.
      if( _familyMemberShortInfoComparator == null)
         _familyMemberShortInfoComparator =
            new Comparator<FamilyMemberShortInfo>() {
         @Override
         public int compare(FamilyMemberShortInfo lhs, FamilyMemberShortInfo rhs) {
            String lName = Util.makeName("", lhs.firstName, lhs.middleName, lhs.lastName);
            String rName = Util.makeName("", rhs.firstName, rhs.middleName, rhs.lastName);
            return lName.compareToIgnoreCase( rName);
         }
      };
      int index =
         Collections.binarySearch(
            shortInfos,
            info,
            _familyMemberShortInfoComparator);
      // A negative search result encodes the insertion point as -(point)-1, so -3 gives position
      // 2; an equal name inserts at the found index, ahead of that entry.
      if( index < 0) {
         _newMemberPosition = -index - 1;
         shortInfos.add( _newMemberPosition, info);
      }else{
         _newMemberPosition = index;
         shortInfos.add(_newMemberPosition, info);
      }
   }

   public int getNewMemberPosition() {
      return _newMemberPosition;
   }

   public void setNewMemberPosition(int newMemberPosition) {
      _newMemberPosition = newMemberPosition;
   }

   public int getViewType() {
      return _viewType;
   }

   public void setViewType(int viewType) {
      _viewType = viewType;
   }

   public void setPracticeId(int practiceId ) {
      _practiceId = practiceId;
   }

   public void setQueueId(int queueId) {
      _queueId = queueId;
   }
}
