package ch.beekeeper.sdk.ui.controllers;

import android.content.Context;

import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException;
import ch.beekeeper.sdk.core.client.v2.dto.Token;

import org.jdeferred.Promise;

public class TokenController extends AbstractController {

    public TokenController(Context context) {
        super(context);
    }

    /**
     * A new long-life sign-in token (with its link and invitation texts) for the user.
     */
    public Promise<Token, BeekeeperServiceException, Void> requestToken(String userId) {
        return execute(client.token().requestToken(userId));
    }
}
