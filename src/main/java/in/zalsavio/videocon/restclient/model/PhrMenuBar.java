package in.zalsavio.videocon.restclient.model;

public class PhrMenuBar {
}
