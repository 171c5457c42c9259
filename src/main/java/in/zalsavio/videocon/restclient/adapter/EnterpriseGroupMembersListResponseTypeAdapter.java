/*
 * Serializes EnterpriseGroupMembersListResponse by reusing GroupMembersListResponseTypeAdapter for
 * the group data and the Gson held in mGson for queueWorkers. mGson must be assigned before write
 * or read is called, because both dereference it. Reading dispatches on property names. The value
 * of a name the switch does not handle is left unread, and the next loop pass skips it.
 */
package in.zalsavio.videocon.restclient.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import in.zalsavio.videocon.restclient.dto.EnterpriseGroupMembersListResponse;
import in.zalsavio.videocon.restclient.model.QueueWorkerList;
import in.zalsavio.videocon.restclient.util.SafeSimpleDateFormat;

import java.io.IOException;

public class EnterpriseGroupMembersListResponseTypeAdapter extends TypeAdapter<EnterpriseGroupMembersListResponse> {

    public Gson mGson;

    @Override
    public void write(JsonWriter writer, EnterpriseGroupMembersListResponse groupMembersListResponse) throws IOException {
        // writeGroupMemberResponse runs after beginObject and before the queueWorkers name, so
        // whatever it emits sits inside this same object, ahead of queueWorkers.
        final GroupMembersListResponseTypeAdapter adapter = new GroupMembersListResponseTypeAdapter();
        writer.beginObject();
        adapter.writeGroupMemberResponse(writer, groupMembersListResponse);
        writer.name("queueWorkers");
        // Gson serializes queueWorkers with whatever adapter it has for QueueWorkerList.
        mGson.toJson(groupMembersListResponse.queueWorkers, QueueWorkerList.class, writer);
        writer.endObject();
    }

    @Override
    public EnterpriseGroupMembersListResponse read(JsonReader reader) throws IOException {
        JsonToken token;
        final EnterpriseGroupMembersListResponse enterpriseGroupMembersListResponse = new EnterpriseGroupMembersListResponse();
        final GroupMembersListResponseTypeAdapter adapter = new GroupMembersListResponseTypeAdapter();
        reader.beginObject();
        while(reader.hasNext()){
            token= reader.peek();
            if(token == null){
                reader.skipValue();
            }else if(token == JsonToken.NULL){
                reader.skipValue();
            }
            else if(token == JsonToken.NAME){
                final String name = reader.nextName();
                switch(name){
                    case "unreadNotifications":
                        // nextInt throws if unreadNotifications is JSON null or cannot be read as
                        // an int.
                        enterpriseGroupMembersListResponse.setUnreadNotifications(reader.nextInt());
                        break;
                    case "groups":
                        enterpriseGroupMembersListResponse.setGroups(adapter.readGroupMembers(reader));
                        break;
                    case "queueWorkers":
                        enterpriseGroupMembersListResponse.queueWorkers = mGson.fromJson(reader, QueueWorkerList.class);
                        break;
                    case "lastUpdatedTime":
                        // A JSON null is consumed and lastUpdatedTime keeps its default. Otherwise
                        // a new SafeSimpleDateFormat parses the string on each read.
                        if(reader.peek() == JsonToken.NULL){
                            reader.nextNull();
                        }else{
                            enterpriseGroupMembersListResponse.lastUpdatedTime  = new SafeSimpleDateFormat().parse(reader.nextString());
                        }
                }
            }else{
                reader.skipValue();
            }
        }
        reader.endObject();
        return enterpriseGroupMembersListResponse;
    }
}
