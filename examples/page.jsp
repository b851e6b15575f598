<%@ page contentType="text/html" %>
<html>
  <body>
    <% int visits = 1 %>
    <p>Visits: <%= visits ></p>
  </body>
</html>
