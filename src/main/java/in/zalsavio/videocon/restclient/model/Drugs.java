package in.zalsavio.videocon.restclient.model;

import java.io.Serializable;

public class Drugs implements Serializable {
}
