/*
 * Converts BaseUser to and from JSON by walking Gson's streaming reader and writer by hand. write
 * and read each create their date formatter on first use, keep it in an instance field, and pass
 * it to the static helpers that do the work. writeBaseUser emits the scalar properties and then
 * the fields, familyMembersShortInfo and practicePatientIds arrays, leaving each array out when it
 * is null or empty. readBaseUser dispatches on each property name, hands the three arrays to their
 * read helpers, skips unknown names, and leaves a property at its default when its value is JSON
 * null.
 */
package in.zalsavio.videocon.restclient.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.PracticePatientId;
import in.zalsavio.videocon.restclient.util.SafeSimpleDateFormat;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BaseUserTypeAdapter extends TypeAdapter<BaseUser> {


    /**
     * Output formatter, taken from Util.getSimpleDateFormat on the first write and reused by later
     * writes on this instance.
     */
    SimpleDateFormat mSimpleDateFormat;
    /**
     * Input parser, created on the first read and reused by later reads on this instance.
     */
    SafeSimpleDateFormat mDateParser;

    @Override
    public void write(final JsonWriter writer, final BaseUser user) throws IOException {
        // Created lazily, so an adapter that only reads never builds an output formatter.
        if(mSimpleDateFormat == null) {
            mSimpleDateFormat = Util.getSimpleDateFormat();
        }
        writeBaseUser(writer, user, mSimpleDateFormat);
    }

    @Override
    public BaseUser read(JsonReader reader) throws IOException {
        if(mDateParser == null){
            mDateParser = new SafeSimpleDateFormat();
        }
        // Each read fills a fresh BaseUser, so properties absent from the JSON keep BaseUser's
        // defaults.
        final BaseUser baseUser = new BaseUser();
        readBaseUser(reader, mDateParser, baseUser);
        return baseUser;
    }

    /**
     * A null user emits no tokens at all, not even a JSON null. Except for dateOfBirth, the scalar
     * properties are written every time; the three arrays are written only when they hold entries.
     */
    static void writeBaseUser(final JsonWriter writer, final BaseUser user, final SimpleDateFormat dateFormatter) throws IOException{
        if (user == null) {
            return;
        }
        writer.beginObject();
        writer.name("userId").value(user.userId);
        writer.name("userTypeId").value(user.userTypeId);
        writer.name("salutation").value(user.salutation);
        writer.name("firstName").value(user.firstName);
        writer.name("middleName").value(user.middleName);
        writer.name("lastName").value(user.lastName);
        // A null birth date leaves the dateOfBirth key out entirely instead of writing null.
        if (user.dateOfBirth != null) {
            writer.name("dateOfBirth").value(dateFormatter.format(user.dateOfBirth));
        }
        writer.name("genderId").value(user.genderId);
        writer.name("profilePicture").value(user.profilePicture);
        writer.name("primaryUserId").value(user.primaryUserId);
        writeFields(writer, user);
        writeFamilyMemberShortInfoList(writer, user);
        writePracticePatientIds(writer, user);
        writer.endObject();
    }

    static void writeFields(final JsonWriter writer, final BaseUser user) throws IOException{
        if (user == null) {
            return;
        }
        final List<Field> accessibleFields = user.getFields();
        // The "fields" name is written only after this check, so an empty list produces no key
        // rather than an empty array.
        if (accessibleFields == null || accessibleFields.size() == 0) {
            return;
        }
        writer.name("fields");
        writer.beginArray();
        for (final Field field : accessibleFields) {
            writeField(writer, field);
        }
        writer.endArray();
    }

    /**
     * Writes {"id": ..., "values": [...]}. A field whose value set is null or empty is skipped, so
     * it does not appear in the output and a later read of that JSON does not recreate it.
     */
    static void writeField(final JsonWriter writer, final Field field) throws IOException{
        if (field == null) {
            return;
        }
        final Set<String> values = field.getValues();
        if (values == null || values.size() == 0) {
            return;
        }
        writer.beginObject();
        writer.name("id").value(field.getId());
        writer.name("values");
        writer.beginArray();
        // Values come from a Set, so their order in the array follows that set's iteration order.
        for (String value : values) {
            writer.value(value);
        }
        writer.endArray();
        writer.endObject();
    }

    static void writeFamilyMemberShortInfoList(final JsonWriter writer, final BaseUser user)throws IOException{
        // A null or empty list leaves the familyMembersShortInfo key out.
        if (user == null || user.familyMembersShortInfo == null || user.familyMembersShortInfo.size() == 0) {
            return;
        }
        writer.name("familyMembersShortInfo");
        writer.beginArray();
        for (final FamilyMemberShortInfo familyMemberShortInfo : user.familyMembersShortInfo) {
            writeFamilyMemberShortInfo(writer, familyMemberShortInfo);
        }
        writer.endArray();
    }

    static void writeFamilyMemberShortInfo(final JsonWriter writer, final FamilyMemberShortInfo familyMemberShortInfo) throws IOException{
        // Null entries are skipped, so the written array can be shorter than the list.
        if (familyMemberShortInfo == null) {
            return;
        }
        writer.beginObject();
        writer.name("uniqueId").value(familyMemberShortInfo.uniqueId);
        writer.name("memberUserId").value(familyMemberShortInfo.memberUserId);
        writer.name("firstName").value(familyMemberShortInfo.firstName);
        writer.name("middleName").value(familyMemberShortInfo.middleName);
        writer.name("lastName").value(familyMemberShortInfo.lastName);
        writer.endObject();
    }

    static void writePracticePatientIds(final JsonWriter writer, final BaseUser user)throws IOException{
        if (user == null) {
            return;
        }
        final List<PracticePatientId> practicePatientIds = user.getPracticePatientIds();
        if (practicePatientIds == null || practicePatientIds.size() == 0) {
            return;
        }
        writer.name("practicePatientIds");
        writer.beginArray();
        for (final PracticePatientId practicePatientId : practicePatientIds) {
            writePracticePatientId(writer, practicePatientId);
        }
        writer.endArray();
    }

    static void writePracticePatientId(final JsonWriter writer, PracticePatientId practicePatientId) throws IOException{
        // As with family members, a null entry is left out of the array.
        if (practicePatientId == null) {
            return;
        }
        writer.beginObject();
        writer.name("uniqueId").value(practicePatientId.uniqueId);
        writer.name("practiceId").value(practicePatientId.practiceId);
        writer.name("patientId").value(practicePatientId.patientId);
        writer.endObject();
    }

    /**
     * Reads one object into userInfo in place; the reader must be positioned at its opening brace.
     * Integer properties go through nextInt, which throws if the value cannot be read as an int.
     * dateOfBirth goes through the shared SafeSimpleDateFormat.
     */
    static void readBaseUser(final JsonReader reader, final SafeSimpleDateFormat dateFormat, final BaseUser userInfo) throws IOException{
        reader.beginObject();
        while(reader.hasNext()){
            JsonToken token = reader.peek();
            if(token == null){
                reader.skipValue();
            }else if(token == JsonToken.NULL){
                reader.skipValue();
            }
            String field = reader.nextName();
            // A JSON null value is consumed here, so the switch never sees it and the property
            // keeps its current value.
            if(reader.peek() == JsonToken.NULL){
                reader.skipValue();
                continue;
            }
            switch(field){
                case "userId":
                    userInfo.userId = reader.nextInt();
                    break;
                case "userTypeId":
                    userInfo.userTypeId = reader.nextInt();
                    break;
                case "salutation":
                    userInfo.salutation = reader.nextString();
                    break;
                case "firstName":
                    userInfo.firstName = reader.nextString();
                    break;
                case "middleName":
                    userInfo.middleName = reader.nextString();
                    break;
                case "lastName":
                    userInfo.lastName = reader.nextString();
                    break;
                case "dateOfBirth":
                    userInfo.dateOfBirth =  dateFormat.parse(reader.nextString());
                    break;
                case "genderId":
                    userInfo.genderId = reader.nextInt();
                    break;
                case "profilePicture":
                    userInfo.profilePicture = reader.nextString();
                    break;
                case "primaryUserId":
                    userInfo.primaryUserId = reader.nextInt();
                    break;
                case "fields":
                    // Fields are merged into the user by id, not assigned as a list like the other
                    // two arrays.
                    readFields(reader, userInfo);
                    break;
                case "familyMembersShortInfo":
                    // Replaces any existing list with the freshly read one.
                    userInfo.familyMembersShortInfo = readFamilyMemberShortInfoList(reader);
                    break;
                case "practicePatientIds":
                    userInfo.practicePatientIds = readPracticePatientIds(reader);
                    break;
                default:
                    reader.skipValue();

            }
        }
        reader.endObject();
    }

    /**
     * Reads an array of objects into a new list. Null elements are consumed and produce no entry,
     * so [null, {...}] yields one item.
     */
    static List<PracticePatientId> readPracticePatientIds(final JsonReader reader)throws IOException{
        final List<PracticePatientId> practicePatientIds = new ArrayList<>();
        reader.beginArray();
        while(reader.hasNext()){
            JsonToken token = reader.peek();
            if(token == null){
                reader.skipValue();
            }else if(token == JsonToken.NULL){
                reader.skipValue();
            }
            if(token == JsonToken.BEGIN_OBJECT){
                practicePatientIds.add(readPracticePatientId(reader));
            }
        }
        reader.endArray();
        return practicePatientIds;
    }

    /**
     * uniqueId and practiceId are read as ints and patientId as a string. A null value or an
     * unknown name is skipped, leaving the new object's default.
     */
    static PracticePatientId readPracticePatientId(final JsonReader reader) throws IOException{
        final PracticePatientId practicePatientId = new PracticePatientId();
        reader.beginObject();
        while(reader.hasNext()){
            JsonToken token = reader.peek();
            if(token == null){
                reader.skipValue();
            }else if(token == JsonToken.NULL){
                reader.skipValue();
            }
            String field = reader.nextName();
            if(reader.peek() == JsonToken.NULL){
                reader.skipValue();
                continue;
            }
            switch(field){
                case "uniqueId":
                    practicePatientId.uniqueId = reader.nextInt();
                    break;
                case "practiceId":
                    practicePatientId.practiceId = reader.nextInt();
                    break;
                case "patientId":
                    practicePatientId.patientId = reader.nextString();
                    break;
                default:reader.skipValue();
            }
        }
        reader.endObject();
        return practicePatientId;
    }

    /**
     * Each parsed object's id is passed to user.addField, and the Field returned from that call
     * takes the parsed values; a null return drops them.
     */
    static void readFields(final JsonReader reader, final BaseUser user) throws IOException{
        reader.beginArray();
        while(reader.hasNext()){
            JsonToken token = reader.peek();
            if(token == null){
                reader.skipValue();
            }else if(token == JsonToken.NULL){
                reader.skipValue();
            }
            if(token == JsonToken.BEGIN_OBJECT){
                Field field = readField(reader);
                if(field != null){
                    final Field userField = user.addField(field.getId());
                    if(userField != null) {
                        userField.setValues(field.getValues());
                    }
                }
            }
        }
        reader.endArray();
    }

    /**
     * Unlike the other object readers, it calls nextName only when the peeked token is a name, and
     * it skips any other token. Inside "values", null entries are consumed and only string entries
     * are added, so ["a", null, "b"] adds a and b.
     */
    static Field readField(final JsonReader reader) throws IOException{
        reader.beginObject();
        final Field field = new Field();
        while(reader.hasNext()){
            JsonToken token = reader.peek();
            if(token == null){
                reader.skipValue();
            }else if(token == JsonToken.NULL){
                reader.skipValue();
            }
            if(token == JsonToken.NAME){
                String tokenName = reader.nextName();
                // the value of an unknown name is skipped on the next pass
                switch(tokenName){
                    case "id":
                        // The id must be readable as an int, or nextInt throws.
                        field.setId(reader.nextInt());
                        break;
                    case "values":
                        reader.beginArray();
                        while(reader.hasNext()){
                            token = reader.peek();
                            if(token == null){
                                reader.skipValue();
                            }else if(token == JsonToken.NULL){
                                reader.skipValue();
                            }
                            if(token == JsonToken.STRING){
                                field.addValue(reader.nextString());
                            }
                        }
                        reader.endArray();
                        break;
                }
            }else{
                reader.skipValue();
            }
        }
        reader.endObject();
        return field;
    }

    /**
     * Follows the same pattern as readPracticePatientIds: null elements are consumed and each
     * object becomes one FamilyMemberShortInfo.
     */
    static List<FamilyMemberShortInfo> readFamilyMemberShortInfoList(final JsonReader reader) throws IOException{
        final List<FamilyMemberShortInfo> familyMemberShortInfoList = new ArrayList<>();
        reader.beginArray();
        while(reader.hasNext()){
            JsonToken token = reader.peek();
            if(token == null){
                reader.skipValue();
            }else if(token == JsonToken.NULL){
                reader.skipValue();
            }
            if(token == JsonToken.BEGIN_OBJECT){
                familyMemberShortInfoList.add(readFamilyMemberShortInfo(reader));
            }
        }
        reader.endArray();
        return familyMemberShortInfoList;
    }

    /**
     * uniqueId and memberUserId are read as ints and the name parts as strings. JSON nulls and
     * unknown names are skipped, leaving the new object's defaults.
     */
    static FamilyMemberShortInfo readFamilyMemberShortInfo(final JsonReader reader)throws IOException{
        final FamilyMemberShortInfo familyMemberShortInfo = new FamilyMemberShortInfo();
        reader.beginObject();
        while(reader.hasNext()){
            final JsonToken token = reader.peek();
            if(token == null){
                reader.skipValue();
            }else if(token == JsonToken.NULL){
                reader.skipValue();
            }
            final String field = reader.nextName();
            if(reader.peek() == JsonToken.NULL){
                reader.skipValue();
                continue;
            }
            switch(field){
                case "uniqueId":
                    familyMemberShortInfo.uniqueId = reader.nextInt();
                    break;
                case "memberUserId":
                    familyMemberShortInfo.memberUserId = reader.nextInt();
                    break;
                case "firstName":
                    familyMemberShortInfo.firstName = reader.nextString();
                    break;
                case "middleName":
                    familyMemberShortInfo.middleName = reader.nextString();
                    break;
                case "lastName":
                    familyMemberShortInfo.lastName = reader.nextString();
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        return familyMemberShortInfo;
    }

}
