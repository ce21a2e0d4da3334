/*
 * Exposes the charge point's authorisation whitelist over REST: cards can be listed, looked up,
 * deleted, or registered by having the charger add the next presented token. Every handler reaches
 * the whitelist through the ChargePointServer stored by registerServer, so that call must come
 * before any request. Tokens are turned into Card models field by field, with the status
 * translated by the private mapping method at the end. Registration is the only handler that
 * waits, polling the charge point's last add status until it stops reporting BUSY.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.ApiResponseMessage;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.NotFoundException;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.WhitelistApiService;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.model.Card;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.model.CardRegistration;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.token.TokenStatusCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.validation.constraints.NotNull;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class WhitelistApiServiceImpl implements WhitelistApiService {

    private static final Logger log = Logger.getLogger( WhitelistApiServiceImpl.class.getSimpleName());

    /**
     * Stays null until registerServer runs; each handler dereferences it without a check, so a
     * request before registration throws NullPointerException.
     */
    private ChargePointServer server = null;

    /*
     *********************************************************************************
     *
     * Registers charging station object
     *
     * @param server, charging station object (ChargePointServer)
     *
     *********************************************************************************
     */

    @Override
    public void registerServer (ChargePointServer server) { this.server=server; }

    /*
     *********************************************************************************
     *
     * Deletes specified card from authorisation white list
     *
     * @param token, authorisation token
     * @param clientId, client id
     * @param securityContext, security context for security model
     * @return, authorisation card object
     * @throws NotFoundException, not found exception
     *
     *********************************************************************************
     */

    @Override
    public Response deleteCard(String token, @NotNull String clientId, SecurityContext securityContext) throws NotFoundException {
        log.log( Level.INFO, "deleteCard called" );

        // remove returns the removed token or null, so one call both deletes the card and tells
        // whether it existed; the response echoes the removed token's data.
        Token t = server.getChargePoint().getAuthorizationListImpl().remove(token);
        if(t!=null)
        {
            Card card = new Card();
            // Calling toString on the expiration date means a token without one would throw here
            // rather than produce a card.
            card.setExpirationDate(t.getExpirationDate().toString());
            card.setStatus(TokenStatusCode2CardStatusEnum(t.getTokenStatusCode()));
            card.setToken(t.getTokenCode());

            return Response.ok().entity(card).build();
        }

        return  Response.status(Response.Status.NOT_FOUND).entity(new ApiResponseMessage(1, "Card not present")).build();
    }


    /*
     *********************************************************************************
     *
     * Gets specific card from authorisation white list
     *
     * @param token, authorisation token
     * @param clientId, client id
     * @param securityContext, security context for security model
     * @return, authorisation card object
     * @throws NotFoundException, not found exception
     *
     *********************************************************************************
     */

    @Override
    public Response getCard(String token, @NotNull String clientId, SecurityContext securityContext) throws NotFoundException {
        log.log( Level.INFO, "getCard called" );

        //Obtains whole whitelist from charger.
        int numberOfTokens = server.getChargePoint().getAuthorizationListImpl().getWhiteListSize();
        // Reads the size first and asks for the range starting at 0 with that length, so the scan
        // covers the whole list as reported at that moment.
        List<Token> tokenList = server.getChargePoint().getAuthorizationListImpl().getWhiteListTokens(0,numberOfTokens);

        //Iterates through whole whitelist to search for necessary token.
        for(Token t : tokenList)
        {
            // Matching is exact and case-sensitive through String.equals, and the first match
            // wins; a null token never matches and ends in the 404 below.
            if(t.getTokenCode().equals(token))
            {
                Card card = new Card();
                card.setExpirationDate(t.getExpirationDate().toString());
                card.setStatus(TokenStatusCode2CardStatusEnum(t.getTokenStatusCode()));
                card.setToken(t.getTokenCode());

                return Response.ok().entity(card).build();
            }
        }

        return  Response.status(Response.Status.NOT_FOUND).entity(new ApiResponseMessage(1, "Card not found")).build();
    }

    /*
     *********************************************************************************
     *
     * Gets all cards from authorisation white list
     *
     * @param clientId, client id
     * @param securityContext, security context for security model
     * @return, authorisation card object for whole whitelist
     * @throws NotFoundException, not found exception
     *
     *********************************************************************************
     */

    @Override
    public Response getCards(@NotNull String clientId, SecurityContext securityContext) throws NotFoundException
    {
        log.log( Level.INFO, "getCards called" );

        //Obtains whole whitelist from charger.
        int numberOfTokens = server.getChargePoint().getAuthorizationListImpl().getWhiteListSize();
        List<Token> tokenList = server.getChargePoint().getAuthorizationListImpl().getWhiteListTokens(0,numberOfTokens);

        // Presized to the whitelist size; an empty whitelist gives an empty list with status 200,
        // not 404.
        List<Card> cardList = new ArrayList<Card>(numberOfTokens);

        // Indexes by the earlier size rather than by the returned list, so it relies on
        // getWhiteListTokens returning at least numberOfTokens entries; fewer would make get(i)
        // throw.
        for(int i=0;i<numberOfTokens;i++)
        {
            Card card = new Card();
            card.setExpirationDate(tokenList.get(i).getExpirationDate().toString());
            card.setStatus(TokenStatusCode2CardStatusEnum(tokenList.get(i).getTokenStatusCode()));
            card.setToken(tokenList.get(i).getTokenCode());

            cardList.add(card);
        }

        return Response.ok().entity(cardList).build();
    }

    /*
     *********************************************************************************
     *
     * Registers auth card and adds it to specified white list
     *
     * @param clientId, client id
     * @param securityContext, security context for security model
     * @return, card registration object
     * @throws Exception, exception with no specification
     *
     *********************************************************************************
     */

    @Override
    public Response registerCard( @NotNull String clientId, SecurityContext securityContext) throws Exception
    {
        log.log( Level.INFO, "registerCard called" );

        CardRegistration registration = new CardRegistration();

        ChargePoint chargePoint = server.getChargePoint();
        // Asks the charger to add the next presented token; the second argument is a random long
        // in decimal, possibly with a leading minus, e.g. "-4821". The code treats a null result
        // as started and reads the outcome from the last status code; any non-null value is
        // handled as an error string further down.
        String val = chargePoint.addNextTokenToWhiteList(10, new Random().nextLong()+"");
        if( val==null )
        {
            // Blocks the request thread, checking every 500 ms, for as long as the status stays
            // BUSY; this method sets no upper bound, and an interrupt surfaces as
            // InterruptedException through the throws clause.
            while( chargePoint.getLastAddNextTokenToWhiteListStatusCode()==ChargePoint.AddNextTokenToWhitelistStatusCode.BUSY ) {
                Thread.sleep(500L);
            }

            // The status is read once more here to choose the reply: SUCCESS looks up the card,
            // while TIMEOUT and anything else answer 404.
            switch( chargePoint.getLastAddNextTokenToWhiteListStatusCode())
            {
                case SUCCESS:
                    registration.setStatus(CardRegistration.StatusEnum.SUCCESS);
                    registration.setStatusMessage("Card added succesfully");

                    //Obtains whole whitelist from charger.
                    int numberOfTokens = chargePoint.getAuthorizationListImpl().getWhiteListSize();
                    List<Token> tokenList = chargePoint.getAuthorizationListImpl().getWhiteListTokens(0,numberOfTokens);

                    //Iterates through whole whitelist to search for the newly added token.
                    for(Token t : tokenList)
                    {
                        // Finds the newly added token by comparing codes against the last added
                        // value; if none matches, the response is still 200 SUCCESS but carries no
                        // card.
                        if(t.getTokenCode().equals(chargePoint.GetLastAddNextTokenToWhiteListValue()))
                        {
                            Card card = new Card();
                            card.setExpirationDate(t.getExpirationDate().toString());
                            card.setStatus(TokenStatusCode2CardStatusEnum(t.getTokenStatusCode()));
                            card.setToken(t.getTokenCode());
                            registration.setCard(card);
                            // Stops at the first match, so a code present twice reports the
                            // earliest entry.
                            break;
                        }
                    }

                    return  Response.ok().entity(registration).build();

                // Timeout is sent with 404, as is every other non-success status through default.
                case TIMEOUT:
                    registration.setStatus(CardRegistration.StatusEnum.TIMEOUT);
                    registration.setStatusMessage("No card detected, timeout");

                    return  Response.status(Response.Status.NOT_FOUND).entity(registration).build();

                default:
                    registration.setStatus(CardRegistration.StatusEnum.FAILURE);
                    registration.setStatusMessage("Card adding failed");
                    return  Response.status(Response.Status.NOT_FOUND).entity(registration).build();
            }
        }
        else if(val=="[404]")
        {
            registration.setStatus(CardRegistration.StatusEnum.FAILURE);
            registration.setStatusMessage("Rfid reader not found error");
            return Response.status(Response.Status.NOT_FOUND).entity(registration).build();
        }
        else if(val=="[409]")
        {
            registration.setStatus(CardRegistration.StatusEnum.FAILURE);
            registration.setStatusMessage("Server not found");
            return Response.status(Response.Status.CONFLICT).entity(registration).build();
        }

        else if(val=="[412]")
        {
            registration.setStatus(CardRegistration.StatusEnum.FAILURE);
            registration.setStatusMessage("Device busy");
            return Response.status(Response.Status.CONFLICT).entity(registration).build();
        }


        // Reached by any non-null value that none of the branches above handled; it becomes
        // FAILURE with 404.
        registration.setStatus(CardRegistration.StatusEnum.FAILURE);
        registration.setStatusMessage("Unknown error");
        return Response.status(Response.Status.NOT_FOUND).entity(registration).build();
    }

    /*
     *********************************************************************************
     *
     * Internal mapping use only
     *
     * Translates Token Status Code ENUM type Card Status ENUM type
     *
     * @param code, token status code
     * @return, card status code
     *
     *********************************************************************************
     */

    private Card.StatusEnum TokenStatusCode2CardStatusEnum(TokenStatusCode code)
    {
        // Maps the four matching constants by name; any other TokenStatusCode falls through to
        // UNKNOWN, and a null code throws NullPointerException because a switch on an enum
        // dereferences it.
        switch (code)
        {
            case ACCEPTED:
                return Card.StatusEnum.ACCEPTED;
            case EXPIRED:
                return Card.StatusEnum.EXPIRED;
            case BLOCKED:
                return Card.StatusEnum.BLOCKED;
            case INVALID:
                return Card.StatusEnum.INVALID;
        }

        return Card.StatusEnum.UNKNOWN;
    }
}
