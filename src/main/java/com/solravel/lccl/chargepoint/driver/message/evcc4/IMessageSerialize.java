/*
 * Contract for a message codec bound to one type code: encode turns a request into integer values,
 * and decode rebuilds a message from them.
 */
package com.solravel.lccl.chargepoint.driver.message.evcc4;

import com.solravel.lccl.chargepoint.driver.message.IMessage;
import com.solravel.lccl.chargepoint.driver.message.MessageRequest;

import java.util.ArrayList;

public interface IMessageSerialize {

	public int getType();

	public int getSizeMin();

	public ArrayList<Integer> encode(MessageRequest message);

	public IMessage decode(ArrayList<Integer> datas);

}
