/*
 * Pairs each algorithm constant with its standard Java transformation string, such as
 * AES/CBC/PKCS5Padding.
 */
package app.core.crypto;

public enum CryptoAlgorithm {
	AES("AES"), AES_CBC_PKCS5_PADDING("AES/CBC/PKCS5Padding"), RSA_ECB_PKCS1Padding("RSA/ECB/PKCS1Padding");

	private CryptoAlgorithm(String transformation) {
		this.transformation = transformation;
	}

	public final String transformation;

}
