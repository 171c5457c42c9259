/*
 * Holds who is added to a line: a booking user, a selected user, and flags for adding family or
 * guests. Both list getters fill one reused list, so a list returned earlier changes on the next
 * call. getFamilyMemberShortInfoList builds the list itself with the user first, an "Add A New
 * Family Member" entry second and the user's family members after. The ToModify variant hands the
 * same list and shared entry to Util.buildFamilyMemberShortInfoList.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AddToLineViewModel extends BaseViewModel{
   boolean _addFamily;
   /**
    * This same object is entry 0 on every build, and copyFrom overwrites it each time.
    */
   FamilyMemberShortInfo _familyMemberShortInfo;
   List<FamilyMemberShortInfo> _familyMemberShortInfoList;
   private BaseUser _selectedUser;
   boolean _addGuest;
   BaseUser _bookingUser;

   @Inject
   public AddToLineViewModel(Validator validator) {
      super(validator);
   }

   public BaseUser getSelectedUser() {
      return _selectedUser;
   }

   public void setSelectedUser(BaseUser selectedUser) {
      _selectedUser = selectedUser;
   }

   public void setAddGuest(boolean membersAllowed) {
      _addGuest = membersAllowed;
   }

   public List<FamilyMemberShortInfo> getFamilyMemberShortInfoList(BaseUser selectedUser) {
      if( _familyMemberShortInfoList == null){
         _familyMemberShortInfoList = new ArrayList<>();
      }
      if( _familyMemberShortInfo == null)
         _familyMemberShortInfo = new FamilyMemberShortInfo();
      buildFamilyMemberShortInfoList( _familyMemberShortInfoList, _familyMemberShortInfo, selectedUser);
      return _familyMemberShortInfoList;
   }

   public List<FamilyMemberShortInfo> getFamilyMemberShortInfoListToModify(BaseUser selectedUser) {
      if( _familyMemberShortInfoList == null){
         _familyMemberShortInfoList = new ArrayList<>();
      }
      if( _familyMemberShortInfo == null)
         _familyMemberShortInfo = new FamilyMemberShortInfo();
      Util.buildFamilyMemberShortInfoList( _familyMemberShortInfoList, _familyMemberShortInfo, selectedUser);
      return _familyMemberShortInfoList;
   }

   /**
    * Clears the list first, so a null user leaves it empty. Index 0 is the user, index 1 is the
    * add option with uniqueId 0, and the user's family members follow in their stored order; a
    * user with two members gives four entries.
    */
   void buildFamilyMemberShortInfoList(
      List<FamilyMemberShortInfo> familyMemberShortInfoList,
      FamilyMemberShortInfo sharedInfo,
      BaseUser bookingUser
   ) {
      familyMemberShortInfoList.clear();
      if(bookingUser == null)return;
      sharedInfo.copyFrom(bookingUser);
      familyMemberShortInfoList.add(0, sharedInfo);

      //Add member option
      FamilyMemberShortInfo option = new FamilyMemberShortInfo();
      option.uniqueId = 0;
      option.firstName = "Add A";
      option.middleName = "New";
      option.lastName = "Family Member";
      familyMemberShortInfoList.add(1, option);
      List<FamilyMemberShortInfo> familyMemberShortInfos = bookingUser.familyMembersShortInfo;
      if(familyMemberShortInfos != null) {
         familyMemberShortInfoList.addAll(familyMemberShortInfos);
      }
   }

   public BaseUser getBookingUser() {
      return _bookingUser;
   }

   public void setBookingUser(BaseUser bookingUser) {
      _bookingUser = bookingUser;
   }

   public boolean isAddFamily() {
      return _addFamily;
   }

   public void setAddFamily(boolean addFamily) {
      this._addFamily = addFamily;
   }
}
