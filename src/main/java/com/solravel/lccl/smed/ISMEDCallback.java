package com.solravel.lccl.smed;

/**
 * The callbacks report card, screen, history and connection events coming from the SMED.
 */
public interface ISMEDCallback {
	/** Called when the SMED has succesfully read a card. For developers, this is probably the function to override
	 * @param cardNumber the read number
	 */
	public void cardSwiped(String cardNumber);

	/** Called when the SMED has detected the card is either removed or inserted
	 * @param present true for inserted, false for removed
	 */
	public void cardPresentChanged(boolean present);

	/** Called when the SMED has sent a new History.
	 * @param history the new history string
	 */
	public void historyShown(String history);

	/** Called when the SMED screen turns on or off
	 * @param screenOnTime value 0 means screen is turned off, all other values represent the timeout in seconds
	 */
	public void updateSMEDScreenOnTime(long screenOnTime);

	/** Called when something has to happen when the connection with SMED has been established.
	 */
	public void newConnectionToSMED();

	/** Called when the SMED is not started and could not be recognised.
	 */
	public void recoverSMEDFirmware();

	/** Called when the SMED has appeard to be unresponsive, but continues to work after several tries
	 */
	public void smedUnresponsive();

	/** Called when the SMED was unresponsive for a while, and has recovered
	 */
	public void smedResponsive();
}
