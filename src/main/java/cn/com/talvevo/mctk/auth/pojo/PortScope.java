/*
 * Holds one port range as start and end strings, both null until set.
 */
package cn.com.talvevo.mctk.auth.pojo;

import java.io.Serializable;

/**
 * 端口范围
 */
public class PortScope implements Serializable {

	public static final long serialVersionUID = -6840853552591541020L;
	/**
	 * The ports are stored as text, with no parsing and no check that startPort is not above
	 * endPort.
	 */
	public String endPort = null;
	public String startPort = null;

	public PortScope(){

	}

    public String getEndPort() {
		return endPort;
	}

	public void setEndPort(String endPort) {
		this.endPort = endPort;
	}

	public String getStartPort() {
		return startPort;
	}

	public void setStartPort(String startPort) {
		this.startPort = startPort;
	}

}
