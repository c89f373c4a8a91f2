/*
 * Serializable holder for an application's IP addresses and PortScope entries for TCP ports.
 */
package cn.com.talvevo.mctk.auth.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *描述: 该类用户封装应用组件下的IP地址和端口 提供方法： get/set方法
 */
public class AppAddress implements Serializable {
	public static final long serialVersionUID = -5547201356065537618L;
	// 定义变量 ip地址
	public List<IpAddress> ipList;
	// 设备信息的TCP端口
	public List<PortScope> tcpPorts;

	/**
	 * 功能描述: 初始化IP地址
	 * 
	 * @return 返回参数：List<IpAddress> ip地址值
	 */
	public List<IpAddress> getIpList() {
		// Lazily creates an empty list, so callers can add entries without a null check;
		// setIpList(null) yields a fresh list on the next call.
		if (ipList == null) {
			ipList = new ArrayList<IpAddress>();
		}
		return ipList;
	}

	/**
	 * 功能描述: 初始化TCP端口
	 * 
	 * @return 返回参数：List<PortScope> TCP端口
	 */
	public List<PortScope> getTcpPorts() {
		if (tcpPorts == null) {
			tcpPorts = new ArrayList<PortScope>();
		}
		return tcpPorts;
	}

	public void setIpList(List<IpAddress> ipList) {
		this.ipList = ipList;
	}

	public void setTcpPorts(List<PortScope> tcpPorts) {
		this.tcpPorts = tcpPorts;
	}

}
