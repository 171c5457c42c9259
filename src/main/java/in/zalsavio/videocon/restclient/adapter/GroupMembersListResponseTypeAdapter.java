/*
 * Converts a group-members list response to and from JSON by walking Gson's streaming reader and
 * writer by hand rather than through reflection. Reading goes from the top-level object into the
 * "groups" array, then into each group object, then into its "members" and "memberUserIds" arrays,
 * filling GroupMembers and BaseUser objects along the way. Member objects are read by
 * BaseUserTypeAdapter.readBaseUser using the shared static parser. Writing follows the same
 * nesting, leaves out any list that is null or empty, and formats member dates with a
 * SimpleDateFormat created on first need and kept in an instance field.
 */
package in.zalsavio.videocon.restclient.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import in.zalsavio.videocon.restclient.dto.GroupMembersListResponse;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.GroupMembers;
import in.zalsavio.videocon.restclient.util.SafeSimpleDateFormat;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GroupMembersListResponseTypeAdapter extends TypeAdapter<GroupMembersListResponse> {

    /**
     * One parser shared by every instance of this adapter, passed to BaseUserTypeAdapter for each
     * member user that is read.
     */
    public static SafeSimpleDateFormat mDateParser = new SafeSimpleDateFormat();

    /**
     * Stays null until writeMembersArray first meets a non-empty members list; it is then filled
     * from Util.getSimpleDateFormat() and reused for later writes through this instance.
     */
    SimpleDateFormat mSimpleDateFormat;

    @Override
    public GroupMembersListResponse read(JsonReader reader) throws IOException {
        reader.beginObject();
        GroupMembersListResponse response = new GroupMembersListResponse();
        while (reader.hasNext()) {
            JsonToken token = reader.peek();
            if(token == null || token == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            if (token == JsonToken.NAME) {
                String name = reader.nextName();
                switch (name) {
                    case "groups":
                        response.setGroups(readGroupMembers(reader));
                        break;
                    case "lastUpdatedTime":
                        // A JSON null is consumed and leaves lastUpdatedTime unset. Any other
                        // value is read as a string and parsed by a new SafeSimpleDateFormat
                        // created for this call, not by mDateParser.
                        if (reader.peek() == JsonToken.NULL) {
                            reader.nextNull();
                        } else {
                            response.lastUpdatedTime = new SafeSimpleDateFormat().parse(reader.nextString());
                        }
                        break;
                    case "unreadNotifications":
                        // JsonReader.nextInt accepts a JSON number or a numeric string; other
                        // tokens make it throw.
                        response.setUnreadNotifications(reader.nextInt());
                        break;
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return response;
    }


    @Override
    public void write(JsonWriter writer, GroupMembersListResponse response) throws IOException {
        writer.beginObject();
        if (response != null) {
            writeGroupMemberResponse(writer, response);
        }
        writer.endObject();
    }

    void writeGroupMemberResponse(JsonWriter writer, GroupMembersListResponse response) throws IOException {
        // When groups is null or empty, no "groups" key is written, so reading the output back
        // leaves groups unset rather than an empty list.
        writeGroupMembersArray(writer, response.getGroups());
        writer.name("lastUpdatedTime");
        // The key is always written here and its value comes from DateTypeAdapter, so
        // "lastUpdatedTime" appears whether or not groups were written.
        new DateTypeAdapter().write(writer, response.lastUpdatedTime);
        writer.name("unreadNotifications").value(response.getUnreadNotifications());
    }


    /**
     * Returns the group objects in array order. Null elements are skipped, so [{...}, null, {...}]
     * yields a list of two.
     */
    List<GroupMembers> readGroupMembers(JsonReader reader) throws IOException {
        List<GroupMembers> groupMembers = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            JsonToken token = reader.peek();
            if(token == null || token == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }

            if (token == JsonToken.BEGIN_OBJECT) {
                groupMembers.add(readGroupMember(reader));
            }
        }
        reader.endArray();
        return groupMembers;
    }

     /**
      * Reads one group object. A key whose value is JSON null is consumed and leaves that field at
      * its GroupMembers default, and unrecognised keys are skipped by the default branch.
      */
     GroupMembers readGroupMember(JsonReader reader) throws IOException {
        GroupMembers user = new GroupMembers();

        reader.beginObject();

        while (reader.hasNext()) {
            JsonToken token = reader.peek();
            if(token == null || token == JsonToken.NULL) {
                reader.skipValue();
            }

            String name = reader.nextName();
            // The null check runs before the switch, so nextInt and the list readers never receive
            // a null value.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                continue;
            }
            switch (name) {
                case "ownerUserId":
                    user.setOwnerUserId(reader.nextInt());
                    break;
                case "groupTypeId":
                    user.setGroupTypeId(reader.nextInt());
                    break;
                case "enterpriseId":
                    user.setEnterpriseId(reader.nextInt());
                    break;
                case "members":
                    user.setMembers(readMemberUsers(reader));
                    break;
                case "memberUserIds":
                    user.setMemberUserIds(readMemberUserIds(reader));
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return user;
    }

    /**
     * Each object element becomes a new BaseUser filled by BaseUserTypeAdapter.readBaseUser with
     * the static mDateParser. Null elements are dropped from the result.
     */
    List<BaseUser> readMemberUsers(JsonReader reader) throws IOException {
        List<BaseUser> members = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            JsonToken token = reader.peek();
            if(token == null || token == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }

            if (token == JsonToken.BEGIN_OBJECT) {
                BaseUser user = new BaseUser();
                BaseUserTypeAdapter.readBaseUser(reader, mDateParser, user);
                members.add(user);
            }
        }
        reader.endArray();
        return members;
    }

    /**
     * Keeps only numeric elements. For example, [3, null, "x", 5] yields [3, 5]: the null is
     * skipped in the first check and the string in the else branch.
     */
    List<Integer> readMemberUserIds(JsonReader reader) throws IOException {
        List<Integer> memberUserIds = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            JsonToken token = reader.peek();
            if(token == null || token == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }

            if (token == JsonToken.NUMBER) {
                memberUserIds.add(reader.nextInt());
            } else {
                reader.skipValue();
            }
        }
        reader.endArray();
        return memberUserIds;
    }

    /**
     * The "groups" key and its array are written only when the list has at least one entry,
     * matching how optional lists are handled throughout the writer.
     */
    void writeGroupMembersArray(JsonWriter writer, List<GroupMembers> groupMembersList) throws IOException {
        if (groupMembersList == null || groupMembersList.size() == 0) {
            return;
        }

        writer.name("groups");
        writer.beginArray();
        for (GroupMembers user : groupMembersList) {
            writeGroupMembers(writer, user);
        }
        writer.endArray();
    }


    /**
     * Null entries write nothing at all, so a list [g1, null, g2] produces an array of two
     * objects.
     */
    void writeGroupMembers(JsonWriter writer, GroupMembers groupMembers) throws IOException {
        if (groupMembers == null) {
            return;
        }
        writer.beginObject();
        // The three integer fields are always written, while the members and memberUserIds arrays
        // appear only when they are non-empty.
        writer.name("ownerUserId").value(groupMembers.getOwnerUserId());
        writer.name("groupTypeId").value(groupMembers.getGroupTypeId());
        writer.name("enterpriseId").value(groupMembers.getEnterpriseId());

        writeMembersArray(writer, groupMembers.getMembers());
        writeMemberUserIds(writer, groupMembers.getMemberUserIds());

        writer.endObject();
    }

    void writeMembersArray(JsonWriter writer, List<BaseUser> members) throws IOException {
        if (members == null || members.size() == 0) {
            return;
        }

        // Created once, on the first non-empty members list, and reused by every later member
        // write through this adapter.
        if(mSimpleDateFormat == null)
            mSimpleDateFormat = Util.getSimpleDateFormat();

        writer.name("members");
        writer.beginArray();
        for (BaseUser user : members) {
            BaseUserTypeAdapter.writeBaseUser(writer, user, mSimpleDateFormat);
        }
        writer.endArray();
    }


    /**
     * Writes each id in list order. A null Integer goes through JsonWriter.value(Number), which
     * writes a JSON null for it.
     */
    void writeMemberUserIds(JsonWriter writer, List<Integer> memberUserIds) throws IOException {
        if (memberUserIds == null || memberUserIds.size() == 0) {
            return;
        }

        writer.name("memberUserIds");
        writer.beginArray();
        for (Integer id : memberUserIds) {
            writer.value(id);
        }
        writer.endArray();
    }

}
