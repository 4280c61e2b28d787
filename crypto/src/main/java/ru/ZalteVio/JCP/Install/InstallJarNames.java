package ru.ZalteVio.JCP.Install;

import java.util.ArrayList;

/**
 * A raw list of jar file names, kept in the order they are added.
 */
final class InstallJarNames extends ArrayList {

	InstallJarNames() {
		super();
		// set names of files for installation (main jar and files from other vendors) 
		add("JCPinst.jar");
		add("JCP.jar");
		add("JCPControlPane.jar");
		add("ASN1P.jar");
		add("asn1rt.jar");
		add("forms_rt.jar");
		add("JCPRequest.jar");
		add("JCPxml.jar");
		add("XMLDSigRI.jar");
		add("JCPRevCheck.jar");
		add("JCPRevTools.jar");
		add("J6CF.jar");
		add("J6Oscar.jar");
		add("CAdES.jar");
		add("XAdES.jar");
		add("AdES-core.jar");
		add("Rutoken.jar");
		
		// Further jars are appended after the first group, keeping their order in the list.
		add("JCryptoP.jar");
		add("cpSSL.jar");
		add("JCSP.jar");
        add("Rutoken.jar");
        
	}

}
