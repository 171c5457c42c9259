/*
 * Represents a user's identity and profile: ids, name parts, birth date, gender, picture, and
 * short lists of family members and practice patient ids. It extends FieldsBase and passes between
 * Android components as a Parcelable, through writeToParcel and the Parcel constructor, which must
 * read values in exactly the order they are written. copy() overwrites this object from another
 * user, and toString builds a display name through Util.makeName.
 */
package in.zalsavio.videocon.restclient.model;

import android.os.Parcel;
import android.os.Parcelable;

import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class BaseUser extends FieldsBase implements Parcelable, Serializable {

	public int userId;

	/**
	 * Because this field is transient, Java serialization skips it, and neither writeToParcel nor
	 * copy carries it.
	 */
	public transient List<FamilyMember> familyMembersList; 
	
	public int userTypeId;

	public String salutation;

	public String firstName;

	public String middleName;

	public String lastName;

	public Date dateOfBirth;

	public int genderId;

	public List<FamilyMemberShortInfo> familyMembersShortInfo;

	public List<PracticePatientId> practicePatientIds;

	public String profilePicture;

	public int primaryUserId;

	public BaseUser() {
	}

	/**
	 * Reads values in the order writeToParcel wrote them. Any change to one method must be
	 * mirrored in the other, or every later value is read into the wrong field.
	 */
	public BaseUser(Parcel in) {
		this.userId = in.readInt();
		this.userTypeId = in.readInt();
		this.salutation = in.readString();
		this.firstName = in.readString();
		this.middleName = in.readString();
		this.lastName = in.readString();
		// The birth date is read here, at its written position, but turned into a Date only after
		// the arrays are read.
		long dob = in.readLong();
		this.genderId = in.readInt();
		this.profilePicture = in.readString();
		this.primaryUserId = in.readInt();
		// Each array's elements are unmarshalled with their element type's class loader. A null
		// written for a list comes back as null and leaves that field null.
		Object[] fms = in.readArray(FamilyMemberShortInfo.class
				.getClassLoader());
		Object[] ppids = in.readArray(PracticePatientId.class.getClassLoader());
		// readArray always yields Object[], so copy into typed arrays
		if (fms != null)
			this.familyMembersShortInfo = Arrays.asList(Arrays.copyOf(fms, fms.length, FamilyMemberShortInfo[].class));
		// Arrays.asList returns a fixed-size list backed by the array, so add or remove on a list
		// rebuilt from a parcel throws UnsupportedOperationException.
		if (ppids != null)
			this.practicePatientIds = Arrays
					.asList(Arrays.copyOf(ppids, ppids.length, PracticePatientId[].class));
		
		// writeToParcel sends Long.MIN_VALUE for a null date, and any other time is restored.
		if(dob != Long.MIN_VALUE) {
			dateOfBirth = new Date(dob);
		}

	}

	/**
	 * Does nothing when user is null. FieldsBase's copy runs first, and then this class's fields
	 * follow. The lists are shared by reference, not duplicated.
	 */
	public void copy(BaseUser user) {
		if (user == null)
			return;

		super.copy(user);
		
		this.userId = user.userId;
		this.salutation = user.salutation;
		this.firstName = user.firstName;
		this.middleName = user.middleName;
		this.lastName = user.lastName;
		this.dateOfBirth = user.dateOfBirth;
		this.genderId = user.genderId;
		this.userTypeId = user.userTypeId;
		this.familyMembersShortInfo = user.familyMembersShortInfo;
		this.practicePatientIds = user.practicePatientIds;
		this.profilePicture = user.profilePicture;
		this.primaryUserId = user.primaryUserId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getSalutation() {
		return salutation;
	}

	public void setSalutation(String salutation) {
		this.salutation = salutation;
	}

	/**
	 * The name getters turn null into "" so callers can join name parts without null checks.
	 * getSalutation still returns null as stored.
	 */
	public String getFirstName() {
		return firstName == null ? "" : firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName == null ? "" : middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName == null ? "" : lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public List<PracticePatientId> getPracticePatientIds() {
		return practicePatientIds;
	}

	public void setPracticePatientIds(List<PracticePatientId> practicePatientIds) {
		this.practicePatientIds = practicePatientIds;
	}

	/**
	 * Android uses this to rebuild BaseUser objects and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<BaseUser> CREATOR = new Parcelable.Creator<BaseUser>() {
		@Override
		public BaseUser createFromParcel(Parcel in) {
			return new BaseUser(in);
		}

		@Override
		public BaseUser[] newArray(int size) {
			return new BaseUser[size];
		}
	};

	@Override
	public int describeContents() {
		// No file descriptors are written, so there are no content flags to report.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.userId);
		dest.writeInt(this.userTypeId);
		dest.writeString(this.salutation);
		dest.writeString(this.firstName);
		dest.writeString(this.middleName);
		dest.writeString(this.lastName);
		dest.writeLong(this.dateOfBirth != null ? this.dateOfBirth.getTime() : Long.MIN_VALUE);
		dest.writeInt(this.genderId);
		dest.writeString(this.profilePicture);
		dest.writeInt(this.primaryUserId);

		// A null list is written as a null array so the reader can tell an absent list from an
		// empty one. An empty list comes back as an empty list.
		dest.writeArray(familyMembersShortInfo == null ? null : familyMembersShortInfo.toArray());
		dest.writeArray(practicePatientIds == null ? null : practicePatientIds.toArray());
	}

	@Override
	public String toString() {
		return Util.makeName(this);
	}

}
