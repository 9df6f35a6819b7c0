package com.solleno.ptcrazy.bean;

/**
 * The user's invitation: the QR image to share and the link it stands for.
 */
public class InviteInfo {
    public String inviteImage;
    public String invitationLink;

    public String getInviteImage() {
        return inviteImage;
    }

    public String getInvitationLink() {
        return invitationLink;
    }
}
