/*
 * Holds a public list of PhrFileLog entries and has no logic.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.PhrFileLog;

import java.util.List;

public class PhrFileLogResponse {
    public List<PhrFileLog> phrFileLog;
}
