/*
 * Declares the Retrofit endpoints for server-side SMS groups as suspend POST calls, so callers
 * must invoke them from a coroutine. Group-level calls send a TSmsGroup body or no body at all.
 * Contact calls send a TGroupContact body and put the group id into the URL path.
 */
package com.ms1881.groups.smsGroups.data.remote

import com.ms1881.groups.smsGroups.data.remote.entities.TGroupContact
import com.ms1881.groups.smsGroups.data.remote.entities.TSmsGroup
import com.ms1881.groups.smsGroups.data.remote.entities.TSmsGroupResponse

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Every method except deleteGroupContact decodes the reply as TSmsGroupResponse.
 */
interface SmsGroupService {

    @POST("/authorized-rest/groups/list")
    suspend fun getGroups(): TSmsGroupResponse

    @POST("/authorized-rest/groups/save")
    suspend fun createGroup(
        @Body
        tSmsGroup: TSmsGroup
    ): TSmsGroupResponse

    @POST("/authorized-rest/groups/delete")
    suspend fun deleteGroup(
        @Body
        tSmsGroup: TSmsGroup
    ): TSmsGroupResponse

    /**
     * userGroupId replaces the {userGroupId} placeholder in the URL.
     */
    @POST("/authorized-rest/groups/{userGroupId}/contacts/save")
    suspend fun saveGroupContact(
        @Body
        contact: TGroupContact,
        @Path("userGroupId")
        userGroupId: String,
    ): TSmsGroupResponse

    /**
     * There is no declared return type, so the reply body is not decoded and the call returns
     * Unit.
     */
    @POST("/authorized-rest/groups/{userGroupId}/contacts/delete")
    suspend fun deleteGroupContact(
        @Body
        contact: TGroupContact,
        @Path("userGroupId")
        userGroupId: String,
    )

    /**
     * This is a bare POST with no request body.
     */
    @POST("/authorized-rest/groups/clean")
    suspend fun deleteAllGroups(): TSmsGroupResponse
}
