package in.zalsavio.videocon.restclient.model;

import java.io.Serializable;

public class LeanBodyMass implements Serializable {
}
