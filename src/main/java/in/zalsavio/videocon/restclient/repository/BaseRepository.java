/*
 * Callback contract for repositories: one success result or one RepositoryError.
 */
package in.zalsavio.videocon.restclient.repository;

public interface BaseRepository {

    interface Callback<T> {
        void success(T response);
        void failure(RepositoryError error);
    }
}
