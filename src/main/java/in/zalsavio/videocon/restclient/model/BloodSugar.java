package in.zalsavio.videocon.restclient.model;

import java.io.Serializable;

public class BloodSugar implements Serializable {
}
