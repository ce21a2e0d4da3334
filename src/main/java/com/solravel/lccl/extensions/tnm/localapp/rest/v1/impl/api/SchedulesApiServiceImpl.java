/*
 * Exposes one charging schedule over REST, stored in the smart profile manager under the fixed
 * profile ID -500 and kept apart from profiles with other IDs. setSchedule turns the API's
 * recurrence value and its sections (seconds, current limit) into a SmartProfile with the charge
 * point max purpose and adds it to the manager. getSchedule reads the same ID back and converts it
 * the other way, scaling milliseconds down to seconds. An empty request removes the profile
 * instead. registerServer must be called before either endpoint, because both read the manager
 * through the server field.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.ApiResponseMessage;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.NotFoundException;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.SchedulesApiService;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.model.ChargingSchedule;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.model.ChargingScheduleSection;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.SmartChargeProfileManager;
import com.solravel.lccl.smart.SmartProfile;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.transaction.flow.schedule.ScheduleSection;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.validation.constraints.NotNull;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class SchedulesApiServiceImpl implements SchedulesApiService {
    private static final Logger log = Logger.getLogger(SchedulesApiServiceImpl.class.getSimpleName());

    /**
     * Set by registerServer; stays null until then.
     */
    private ChargePointServer server = null;

    // constant value representing the ID of the profile managed through this REST API
    private static final int REST_API_PROFILE_ID = -500;



  /**
   * Answers 500 when the server has no profile manager. When no REST profile exists it still
   * answers 200 with an empty ChargingSchedule, not an error.
   */
  @Override
  public Response getSchedule(
          @NotNull String clientId,
          SecurityContext securityContext) throws NotFoundException {
      log.log(Level.INFO, "getSchedule called");


      final ChargingSchedule returnSchedule = new ChargingSchedule();

      final SmartChargeProfileManager manager = server.getSmartProfileManager();

      if (manager == null) {
          return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new ApiResponseMessage(1, "No profile manager found")).build();
      }

      final SmartProfile.Profile p = manager.getProfile(REST_API_PROFILE_ID);

      /* only the profile with the REST API id is returned,
       * schedules set by the Backend cannot be queried
       */
      if (p != null) {
              // The API value is rebuilt from two internal fields: any kind other than RECURRING
              // gives NONE, whatever the recurrency kind holds. This reverses the split made in
              // setSchedule.
              returnSchedule.setRecurring(convertRecurrency(
                      p.getRecurrencyKind(),
                      p.getChargingProfileKind()));

          // Each internal section becomes one API section, in the same order.
          for (final ScheduleSection<Current> c: p.getChargingSchedule().getSchedule().getSchedule()) {
              final ChargingScheduleSection section = new ChargingScheduleSection();

              // Only the current value is copied; the phase given when the section was built is
              // not returned.
              section.setLimit(c.getLimit().getCurrent());

              /* the time has to be scaled down to seconds
              * internally the milliseconds are used
              */
              section.setTime(c.getTimestamp() / 1000);

              returnSchedule.addSectionsItem(section);
          }
      }

      return Response.ok().entity(returnSchedule).build();
  }



  /**
   * Either no recurrence or zero sections deletes the REST profile rather than storing an empty
   * one. Otherwise it builds a complete profile around the fixed ID and hands it to the manager.
   */
  @Override
  public Response setSchedule(
          ChargingSchedule chargingSchedule,
          @NotNull String clientId,
          SecurityContext securityContext) throws NotFoundException {
      log.log(Level.INFO, "setSchedule called");


      final SmartChargeProfileManager manager = server.getSmartProfileManager();


      if (manager == null) {
          return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new ApiResponseMessage(1, "No profile manager found")).build();
      }

      // Allow deletion of schedule with empty request
      if (chargingSchedule.getRecurring() == null || chargingSchedule.getSections().size() == 0) {
          // Removes by the fixed ID, so profiles with other IDs are untouched. This still answers
          // 200, with code 4.
          manager.remove(REST_API_PROFILE_ID);

          return Response.ok().entity(new ApiResponseMessage(4, "Empty message, current schedule removed")).build();
      }

      final SmartProfile smartProfile = new SmartProfile();
      final SmartProfile.Profile profile = new SmartProfile.Profile();

      // hard code an ID for our REST API profile
      profile.setProfileID(REST_API_PROFILE_ID);

      // The single API enum is split across two fields: NONE gives WEEKLY plus ABSOLUTE, DAILY
      // gives DAILY plus RECURRING, and WEEKLY gives WEEKLY plus RECURRING. getSchedule reads
      // ABSOLUTE back as NONE, so the WEEKLY stored for NONE is never returned.
      profile.setRecurrencyKind(convertRecurrency(chargingSchedule.getRecurring()));
      profile.setChargingProfileKind(convertProfileKind(chargingSchedule.getRecurring()));

      // set charging profile purpose type, which is fixed
      profile.setChargingProfilePurposeType(SmartProfile.ChargingProfilePurposeType.CHARGE_POINT_MAX_PROFILE);

      // iterate over the sections given per POCO and generate the internal schedule
      final List<ScheduleSection<Current>> sectionList = new ArrayList<ScheduleSection<Current>>();

      // For example, time 3600 and limit 16 become a section at 3,600,000 ms with Current 16.0 on
      // EPhase.UNKNOWN.
      for (final ChargingScheduleSection section : chargingSchedule.getSections()) {
          // api interface gives the time in seconds, scale up to milliseconds since epoch
          sectionList.add(new ScheduleSection<Current>(section.getTime().longValue()*1000L,
                  new Current(section.getLimit().doubleValue(),EPhase.UNKNOWN)));

      }

      // The profile, its charging schedule and the schedule itself all carry the same fixed ID.
      final Schedule<Current> schedule =  new Schedule<Current>(sectionList,REST_API_PROFILE_ID);
      final SmartProfile.ChargingSchedule s = new SmartProfile.ChargingSchedule();
      s.setSchedule(schedule);
      s.setChargingScheduleId(REST_API_PROFILE_ID);
      
      profile.setChargingSchedule(s);

      smartProfile.addProfile(profile);

      // The manager receives a SmartProfile wrapper that holds just this one profile.
      manager.add(smartProfile);

      return Response.ok().entity(new ApiResponseMessage(4, "Schedule added")).build();

  }

    @Override
    public void registerServer(ChargePointServer server) {
        this.server = server;
    }

    /**
     * DAILY maps to DAILY; WEEKLY, NONE and any other value map to WEEKLY. A null argument throws
     * NullPointerException at the switch, which setSchedule avoids by checking for null first.
     */
    public SmartProfile.RecurrencyKindType convertRecurrency(final ChargingSchedule.RecurringEnum apiType) {
        switch(apiType) {
            case DAILY:
                return SmartProfile.RecurrencyKindType.DAILY;
            case WEEKLY:
            case NONE:
            default:
                return SmartProfile.RecurrencyKindType.WEEKLY;
        }
    }

    /**
     * With a RECURRING kind, DAILY recurrency gives DAILY and any other gives WEEKLY. Any other
     * kind gives NONE.
     */
    public ChargingSchedule.RecurringEnum convertRecurrency(
            final SmartProfile.RecurrencyKindType recurrency,
            final SmartProfile.ChargingProfileKindType profile)
    {

        if (profile == SmartProfile.ChargingProfileKindType.RECURRING) {
            switch(recurrency) {
                case DAILY:
                    return ChargingSchedule.RecurringEnum.DAILY;
                case WEEKLY:
                default:
                    return ChargingSchedule.RecurringEnum.WEEKLY;
            }
        } else {
            return ChargingSchedule.RecurringEnum.NONE;
        }

    }

    /**
     * NONE means a one-off ABSOLUTE profile; every other value is RECURRING.
     */
    public SmartProfile.ChargingProfileKindType convertProfileKind(final ChargingSchedule.RecurringEnum apiType) {



        switch(apiType) {
            case NONE:
                return SmartProfile.ChargingProfileKindType.ABSOLUTE;
            case DAILY:
            case WEEKLY:
            default:
                return SmartProfile.ChargingProfileKindType.RECURRING;
        }
    }



}
